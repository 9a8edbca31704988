/*
 * Fills one recycled chat row for a video message sent by the current user. The row shows a
 * thumbnail, an upload or play indicator, the send status and a retry button. `bind` sets all of
 * these from the model for the current position and then calls `setListeners`, so each row's click
 * handlers point at the model it now shows. Subclasses override both methods and, because of
 * `@CallSuper`, must call the base version.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mysinglevideo

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(root: View,
                                                  protected val menuController: MenuController,
                                                  protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageImageView: SelectableRoundedImageView
    protected val messageDate: TextView
    protected val retryButton: ImageView
    protected val loadingViewFlipper: ViewFlipper

    init {
        messageImageView = root.findViewById(R.id.image_message)
        messageDate = root.findViewById(R.id.message_date)
        retryButton = root.findViewById(R.id.retry_button)
        loadingViewFlipper = root.findViewById(R.id.loading_view_flipper)
    }

    /**
     * `isUploading` is passed in separately from the model and picks the flipper child. The
     * layout's child order must match the constants: 0 is play and 1 is loading.
     */
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        loadingViewFlipper.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD
        // The thumbnail is downloaded only when `attachmentModel` is null and `attachments()` is
        // non-null. Otherwise the image is cleared, which keeps a recycled row from showing
        // another message's thumbnail.
        if (model.attachmentModel == null && model.attachments() != null) {
            menuController.imageDownloader.downloadArtyGeekImage(model.firstAttachment().thumbnail,
                    R.drawable.image_placeholder,
                    messageImageView as ImageView)
        } else {
            messageImageView.setImageDrawable(null)
        }
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.brandColor)
        // Listeners are set again on every bind, so their lambdas capture this model and not one
        // from the row's earlier use.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // The attachment is read when the user taps, so the full-screen call gets the thumbnail
        // and file name of the currently bound model.
        messageImageView.setOnClickListener {
            menuController.navigationController.goVideoFullScreen(messageImageView as ImageView,
                    model.firstAttachment().thumbnail, model.firstAttachment().fileName) }
        retryButton.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }

    companion object {
        /**
         * These are child indexes inside `loadingViewFlipper`.
         */
        private const val PLAY_CHILD = 0
        private const val LOADING_CHILD = 1
    }
}
