/*
 * Binds a text chat message into a recycled row. `bind` styles the text bubble, shows or hides the
 * body, sets the delivery status and then attaches listeners through `initListeners`, which
 * receives the bound message. Subclasses override both methods and must call super, as both are
 * marked CallSuper. `isSelected` is only passed through here, for subclasses to use.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mymessage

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
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.util.extension.android.setVisible

abstract class BaseMyMessageViewHolder(val root: View, val menuController: MenuController,
                                       val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageTextView = root.findViewById<TextView>(R.id.message_text)
    protected val messageDate = root.findViewById<TextView>(R.id.message_status)
    protected val retryButton = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        ChatRoomHelper.setupMessageBackground(menuController, backgroundType, messageTextView, true)
        // Visibility is recomputed on every bind, so a recycled view hidden for an empty body is
        // shown again for a message with text.
        messageTextView.setVisible(!Utils.isEmpty(model.body()))
        // The text is set only while the view is visible; for an empty body the old text stays in
        // the view but is hidden.
        if (messageTextView.isVisible()) messageTextView.text = model.body()
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        // `initStatus` receives the retry button in `bind`; this only wires its click to the
        // adapter callback with the current message.
        retryButton.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
