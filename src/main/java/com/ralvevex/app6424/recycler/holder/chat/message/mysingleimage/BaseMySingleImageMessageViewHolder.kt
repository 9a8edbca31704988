/*
 * Binds the current user's own single-image message into a chat row. bind shows a loading
 * placeholder while the image is uploading and fills the image from either the local file or the
 * first server attachment. It then sets the date and retry status and calls setListeners. Themed
 * subclasses extend both bind and setListeners and must call super, as CallSuper requires.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mysingleimage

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
import com.ralvevex.app6424.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    /**
     * The non-null assertions make a layout that lacks any of these ids fail when the holder is
     * constructed, rather than later during bind.
     */
    protected val messageImageView = root.findViewById<SelectableRoundedImageView>(R.id.image_message)!!
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)!!
    protected val retryButton = root.findViewById<ImageView>(R.id.retry_button)!!
    protected val loadingView = root.findViewById<View>(R.id.image_loader_placeholder)!!

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // The placeholder is visible only while isUploading is true. A recycled row bound with
        // false hides it again.
        loadingView.setVisible(isUploading)
        val uploadingAttachment = model.attachmentModel
        // A local attachment takes precedence. A photo just sent still has its attachmentModel, so
        // its file URI is shown directly. Once attachmentModel is null, the first server
        // attachment's file name is downloaded, with the image placeholder passed in.
        if (uploadingAttachment != null) {
            messageImageView.setImageURI(uploadingAttachment.fileUri())
        } else {
            model.firstAttachment()?.let { attachment ->
                menuController.imageDownloader.downloadArtyGeekImage(attachment.fileName,
                        R.drawable.image_placeholder, messageImageView)
            }
        }
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton,
                menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // A tap passes both the image view and the first attachment's file name to the navigation
        // controller to open the image full screen.
        messageImageView.setOnClickListener {
            menuController.navigationController.goImageFullScreen(messageImageView,
                    model.firstAttachment().fileName)
        }
        // The retry listener is reset on every bind, so it reports the message currently shown.
        retryButton.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
