/*
 * Binds the current user's own single voice message into a chat list row. The base class looks up
 * the shared views once, then on each bind attaches a player to the audio view, picks the playback
 * source, styles the bubble and sets the delivery status, and finally wires listeners. Themed
 * subclasses override bind and initListeners to restyle views the base has prepared. Both methods
 * are marked CallSuper, so an override must call super.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mysingleaudio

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
import com.ralvevex.app6424.util.ServerUrlBuilder
import com.ralvevex.app6424.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    /**
     * These views are looked up once, when the holder is created, and are reused for every message
     * the recycled row is later bound to.
     */
    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)
    protected val retryButton = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(
            model: ChatMessage,
            messageBackgroundType: BackgroundType,
            isUploading: Boolean,
            onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        // A player is fetched from the menu controller's activity on every bind. The audio view is
        // then stopped so that a recycled row starts stopped, rather than in the state of the
        // message it showed before.
        val player = ExoAudioPlayer.from(menuController.activity)
        audioView.setPlayer(player)
        audioView.stop()
        // The bubble background is chosen from the background type before the status and listeners
        // are set, so theme code running after super.bind can restyle it.
        ChatRoomHelper.setupMessageBackground(this.menuController, messageBackgroundType, messageView, true)
        val uploadingAudio = model.attachmentModel
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // A message still uploading has no server attachment yet, so its local recording is played.
        audioView.setPlayingFileSource(uploadingAudio?.fileUri()?.toString()
                ?: ServerUrlBuilder.audioUrl(model.firstAttachment().fileName))
        // The date text and the retry button's state are derived from the message's status and
        // tinted with the brand colour.
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        // The listener is replaced on every bind, so retry always reports the message most
        // recently bound to this row.
        retryButton.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
