/*
 * Substance-themed variant of the user's own voice-message row. After the shared base binding it
 * shows the sender's avatar and recolours the audio view's duration text, animation and play
 * button. It keeps the base retry listener unchanged.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.view.audioplayer.AudioView

class SubstanceMySingleAudioMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(
            model: ChatMessage,
            messageBackgroundType: BackgroundType,
            isUploading: Boolean,
            onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // The avatar is requested from the message owner's image name on every bind, with the user
        // placeholder drawable passed in. This gives a recycled row the new owner's picture.
        menuController.imageDownloader.downloadArtyGeekImage(model.owner().imageName(),
                R.drawable.placeholder_user_image, userLogo)
        // These calls come after super.bind, so they override whatever colours and animation the
        // audio view carried from an earlier bind.
        audioView.setDurationViewTextColor(R.color.text_primary_substance)
        audioView.setLottieAnimation(R.raw.chat_voice_grey_substance)
        audioView.setPlayButtonColor(menuController.brandColor)
    }
}
