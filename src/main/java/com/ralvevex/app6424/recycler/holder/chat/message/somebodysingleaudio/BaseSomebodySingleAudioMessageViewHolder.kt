package com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleaudio

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.geekapps.geekmedia.audio.ExoAudioPlayer
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.model.chat.MemberType
import com.ralvevex.app6424.util.ChatRoomHelper
import com.ralvevex.app6424.util.ServerUrlBuilder
import com.ralvevex.app6424.util.getDefaultTime
import com.ralvevex.app6424.view.audioplayer.AudioView

/**
 * View holder for a voice message from another member: their avatar, the player and the time.
 * Theme subclasses add their colours after calling super.
 */
abstract class BaseSomebodySingleAudioMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)
    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    @CallSuper
    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType,
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // A reused row may still be playing another message, so the player is swapped and stopped
        // before the new source is set.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.activity))
        audioView.stop()
        ChatRoomHelper.setupMessageBackground(menuController, messageBackgroundType, messageView, false)
        menuController.imageDownloader.downloadArtyGeekImage(model.owner().imageName(),
                R.drawable.placeholder_user_image, userLogo)
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        audioView.setPlayingFileSource(ServerUrlBuilder.audioUrl(model.firstAttachment().fileName))
        messageDate.text = model.createdOn().getDefaultTime()
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        userLogo.setOnClickListener {
            val member = chatMessage.owner()
            // Only CLIENT members have a profile to open.
            if (member.memberType() == MemberType.CLIENT) menuController.navigationController.goProfile(member.id())
        }
    }
}
