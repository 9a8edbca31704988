/*
 * Extends the base voice-message row with Substance styling for the bubble and the player,
 * including the grey Substance wave animation.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.view.audioplayer.AudioView

/**
 * Substance variant: the bubble in the colour for others' messages, the Substance text colour and
 * the brand-coloured play button.
 */
class SubstanceSomebodySingleAudioMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Styling comes after super.bind, which has already swapped in a player, stopped it and
        // set the source, so these calls adjust a player view that is already set up.
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        ColorFilterHelper.colorifyDrawable(messageView.background,
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        // These are set on every bind, so the styling holds whatever earlier binds of this reused
        // row changed.
        audioView.setDurationViewTextColor(R.color.text_primary_substance)
        audioView.setLottieAnimation(R.raw.chat_voice_grey_substance)
        audioView.setPlayButtonColor(menuController.brandColor)
    }
}
