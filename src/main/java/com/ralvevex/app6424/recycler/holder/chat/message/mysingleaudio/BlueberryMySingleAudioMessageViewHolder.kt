/*
 * Blueberry-themed variant of the user's own voice-message row. After the shared base binding it
 * tints the bubble with the brand colour, sets a white voice animation and turns off swiping. It
 * also adds a remove-message button to the listeners the base sets. Because that listener is
 * attached through the base's call to initListeners, it is refreshed on every bind along with the
 * retry listener.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.view.audioplayer.AudioView

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleAudioMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.item_cart_swipe_container)
    private val removeMessageButton = root.findViewById<FrameLayout>(R.id.remove_message_button)

    override fun bind(
            model: ChatMessage,
            messageBackgroundType: BackgroundType,
            isUploading: Boolean,
            onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // This runs after super.bind, so the tint applies to the background drawable the base has
        // just set up on messageView.
        ColorFilterHelper.colorifyDrawable(messageView.background, menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_white_blueberry)
        swipeLayout.setSwipeEnabled(false)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        removeMessageButton.setOnClickListener {
            // adapterPosition is read when the button is tapped, not at bind time, so removal uses
            // the row's current position even if items shifted since binding. It can be
            // RecyclerView.NO_POSITION if the row is no longer laid out.
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }
}
