/*
 * Fills one recycled chat row for a file message from another member. It shows the sender's
 * avatar, the file's display name and the creation time. Tapping the row starts a download of the
 * file, and tapping the avatar opens a profile for client members. `bind` sets the background and
 * content, then calls `setListeners`. Subclasses add styling after calling `super.bind`.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodyfile

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.model.chat.MemberType
import com.ralvevex.app6424.util.ChatRoomHelper
import com.ralvevex.app6424.util.DownloadManagerHelper
import com.ralvevex.app6424.util.ServerUrlBuilder
import com.ralvevex.app6424.util.getDefaultTime

abstract class BaseSomebodySingleFileMessageViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val messageContainer: View
    protected val messageDate: TextView
    protected val userLogo: ImageView
    protected val folderIcon: ImageView
    protected val fileNameView: TextView

    init {
        messageContainer = root.findViewById(R.id.location_message_container)
        messageDate = root.findViewById(R.id.message_date)
        userLogo = root.findViewById(R.id.user_logo)
        folderIcon = root.findViewById(R.id.folder_icon)
        fileNameView = root.findViewById(R.id.file_name)
    }

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // The container's background is set here first. Subclasses that tint
        // `messageContainer.background` depend on it already being in place.
        ChatRoomHelper.setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        val imageName = model.owner().imageName()
        menuController.imageDownloader.downloadArtyGeekImage(imageName,
                R.drawable.placeholder_user_image, userLogo)
        fileNameView.text = model.firstAttachment().displayName
        messageDate.text = model.createdOn().getDefaultTime()
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // The download gets the attachment's display name plus a server URL built from its file
        // name. The attachment is read at tap time from the model captured by this bind.
        messageContainer.setOnClickListener {
            val serverAttachment = model.firstAttachment()
            DownloadManagerHelper.download(menuController,
                    serverAttachment.displayName, ServerUrlBuilder.fileUrl(serverAttachment.fileName))
        }
        userLogo.setOnClickListener {
            val member = model.owner()
            // Only members whose type is `CLIENT` open a profile; taps on other members' avatars
            // do nothing.
            if (member.memberType() == MemberType.CLIENT) menuController.navigationController.goProfile(member.id())
        }
    }
}
