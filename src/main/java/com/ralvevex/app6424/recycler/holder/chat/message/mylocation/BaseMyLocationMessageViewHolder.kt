/*
 * Binds a location chat message into a recycled row: the view lookups run once per holder, and
 * `bind` styles the container background, fills the address, sets the delivery status and attaches
 * listeners. `bind` calls `setListeners` last, so the click handlers always capture the model just
 * bound. Subclasses extend both methods and must call the super versions, since both are marked
 * CallSuper. Tapping the container posts an `OpenMapEvent` with the message coordinates on the
 * default EventBus.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mylocation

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

import org.greenrobot.eventbus.EventBus
import com.ralvevex.app6424.model.eventbus.chat.OpenMapEvent

abstract class BaseMyLocationMessageViewHolder(root: View,
                                               protected val menuController: MenuController,
                                               protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageContainer = root.findViewById<View>(R.id.location_message_container)
    protected val addressTv = root.findViewById<TextView>(R.id.address_tv)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)
    protected val retryButton = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        ChatRoomHelper.setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)
        // The address is written only when the message has a location; when location is null this
        // line is skipped.
        model.location?.let { addressTv.text = it.address }
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton,
                menuController.brandColor)
        // Holders are recycled, so each bind replaces the previous message's listeners with ones
        // bound to this model.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(chatMessage: ChatMessage) {
        messageContainer.setOnClickListener {
            EventBus.getDefault().post(OpenMapEvent(chatMessage.location.coordinates))
        }
        // The button is handed to `initStatus` above, which sets it up; here only the retry action
        // is wired, delegated to the adapter callback with the bound message.
        retryButton.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
