/*
 * Shared base for rows showing the current user's own message with one file attachment. bind sets
 * the bubble background and writes the attachment's display name. The status helper then fills the
 * date and retry views in the brand colour, and bind finishes by calling setListeners. Subclasses
 * override both methods and must call super, since the listeners here capture the current message
 * on every bind.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.myfile

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app6424.util.ChatRoomHelper
import com.ralvevex.app6424.util.DownloadManagerHelper
import com.ralvevex.app6424.util.ServerUrlBuilder

abstract class BaseMySingleFileMessageViewHolder(root: View, protected val menuController: MenuController,
                                                 protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameView: TextView = root.findViewById(R.id.file_name)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)
    protected val retryButton: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        ChatRoomHelper.setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        fileNameView.text = model.firstAttachment().displayName
        // The date and retry views are handed to the status helper with the model, so what they
        // show is decided there on each bind.
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.brandColor)

        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageView.setOnClickListener {
            // Only the first attachment is used. The download URL is built from its stored file
            // name, while the display name labels the download.
            with(model.firstAttachment()) {
                DownloadManagerHelper.download(menuController, displayName, ServerUrlBuilder.fileUrl(fileName))
            }
        }
        retryButton.setOnClickListener {
            // Retry is not handled here. The adapter's callback receives the message.
            onMessageItemClicked.onRetryClicked(model)
        }
    }

}
