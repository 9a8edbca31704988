/*
 * Fills a row for a location message from another member and wires its two clicks. bind sets the
 * bubble background, loads the owner's avatar, shows the address and time, and then calls
 * setListeners. Both methods are @CallSuper, so subclasses extend them and must call through. A
 * tap on the bubble is posted as an OpenMapEvent on the default EventBus instead of being handled
 * here.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodylocation

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.model.chat.MemberType
import com.ralvevex.app6424.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app6424.util.ChatRoomHelper
import com.ralvevex.app6424.util.getDefaultTime

import org.greenrobot.eventbus.EventBus

/**
 * Base holder for location messages from another member: their avatar, the address and the time.
 * Tapping the bubble opens the place on a map, tapping a client's avatar their profile.
 */
abstract class BaseSomebodyLocationMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    /**
     * Protected so theme subclasses can recolour the bubble after bind.
     */
    protected val messageContainer = root.findViewById<View>(R.id.location_message_container)
    protected val addressTv = root.findViewById<TextView>(R.id.address_tv)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)
    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        ChatRoomHelper.setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        menuController.imageDownloader.downloadArtyGeekImage(model.owner().imageName(),
                R.drawable.placeholder_user_image, userLogo)
        // When the message has no location, the address text is left as it is.
        model.location?.let { addressTv.text = it.address }
        messageDate.text = model.createdOn().getDefaultTime()
        // Listeners are set on every bind because the row is reused and they capture this model.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(chatMessage: ChatMessage) {
        messageContainer.setOnClickListener {
            // If the message has no location, the tap does nothing.
            chatMessage.location?.let { EventBus.getDefault().post(OpenMapEvent(it.coordinates)) }
        }
        userLogo.setOnClickListener {
            val member = chatMessage.owner()
            // Only CLIENT members have a profile to open.
            if (member.memberType() == MemberType.CLIENT) menuController.navigationController.goProfile(member.id())
        }
    }
}
