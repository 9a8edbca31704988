/*
 * Variant of the own-file message row that also shows the sender's avatar. After the base binding,
 * it passes the owner's image name to the image downloader, together with the user placeholder
 * drawable and the logo view to fill. The base class's listeners and status handling are used
 * unchanged.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleFileMessageViewHolder(root: View, menuController: MenuController,
                                             onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)

        val userImage = model.owner().imageName()
        menuController.imageDownloader.downloadArtyGeekImage(userImage, R.drawable.placeholder_user_image, userLogo)
    }

}
