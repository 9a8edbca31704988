/*
 * Blueberry-themed image row for the user's own messages. After the shared base binding it applies
 * the image bubble background for the given background type and disables swiping. It also adds a
 * remove-message listener after the base's image and retry listeners.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mysingleimage

import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.util.ChatRoomHelper

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleImageMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.item_cart_swipe_container)
    private val removeMessageButton = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // This runs after super.bind, which has already loaded the image into messageImageView.
        ChatRoomHelper.setupImageMsgBackground(menuController, messageImageView,
                messageBackgroundType, true)
        swipeLayout.setSwipeEnabled(false)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        removeMessageButton.setOnClickListener {
            // adapterPosition is read at tap time, so removal targets the row's current position
            // rather than the one it had when bound.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }
}
