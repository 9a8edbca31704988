/*
 * Extends the base video row with a swipe layout, a remove button and a message background.
 * Swiping is turned off on every bind, and the image background is set from
 * `messageBackgroundType` after the base has filled the row.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mysinglevideo

import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.util.ChatRoomHelper

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleVideoMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeButton: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // Swiping is disabled on each bind because a recycled holder keeps whatever swipe state it
        // had before.
        swipeLayout.setSwipeEnabled(false)
        ChatRoomHelper.setupImageMsgBackground(menuController, messageImageView, messageBackgroundType, true)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // `adapterPosition` is read when the user taps, not at bind time. It therefore follows
        // later inserts and removals, but it is `RecyclerView.NO_POSITION` (-1) if the row is no
        // longer in the adapter.
        removeButton.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
