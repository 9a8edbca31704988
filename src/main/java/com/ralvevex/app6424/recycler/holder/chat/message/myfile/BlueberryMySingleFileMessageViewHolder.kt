/*
 * Extends the own-file message row with a brand-coloured bubble tint and a remove button inside a
 * swipe layout. Swiping is switched off on each bind. Removal reports the message and the holder's
 * adapter position to the adapter callback.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.FrameLayout
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.util.ColorFilterHelper
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleFileMessageViewHolder(root: View, menuController: MenuController,
                                             onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageButton: FrameLayout = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)

        // This runs after super.bind, so the brand tint acts on the background the base setup
        // placed on the message view.
        ColorFilterHelper.colorifyDrawable(messageView.background, menuController.brandColor)

        swipeLayout.setSwipeEnabled(false)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        removeMessageButton.setOnClickListener {
            // adapterPosition is read when the button is tapped, not at bind time, so it reflects
            // the row's current place after the list changes.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }

}
