/*
 * Text holder variant whose actions sit behind a swipe layout. After the base bind it tints the
 * text bubble with the brand color, and it adds an edit handler next to the base retry listener.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mymessage

import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.util.ColorFilterHelper

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyMessageViewHolder(root: View, menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout_actions)
    private val editMessageButton = root.findViewById<View>(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        // Applied after `super.bind`, so it tints the background that `setupMessageBackground`
        // installed.
        ColorFilterHelper.colorifyDrawable(messageTextView.background, menuController.brandColor)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        editMessageButton.setOnClickListener {
            // The swipe layout is reset before the edit callback runs, so the revealed actions do
            // not stay open on this row.
            swipeLayout.reset()
            // `adapterPosition` is read at click time, so it matches the row's current place in
            // the adapter.
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }
}
