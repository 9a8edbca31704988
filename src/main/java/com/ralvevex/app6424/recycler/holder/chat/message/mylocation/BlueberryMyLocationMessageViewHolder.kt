/*
 * Location holder variant that adds a map image and a remove button on top of the base holder.
 * `bind` runs the base binding first, then tints the container and loads a map image for the
 * location. `setListeners` adds the remove handler after the base listeners.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.GoogleMapUtils

class BlueberryMyLocationMessageViewHolder(root: View, menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv = root.findViewById<ImageView>(R.id.my_location_msg_map)
    private val removeMessageButton = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Runs after `super.bind`, so the tint applies to the background that
        // `setupMessageBackground` has just set on the container.
        ColorFilterHelper.colorifyDrawable(messageContainer.background, menuController.brandColor)
        model.location?.let {
            // The map link is built from the location itself; when location is null no image
            // request is made.
            val mapLink = GoogleMapUtils.getMapLink(it)
            menuController.imageDownloader.downloadSimpleImage(mapLink, R.drawable.image_placeholder, mapIv)
        }
    }

    override fun setListeners(chatMessage: ChatMessage) {
        super.setListeners(chatMessage)
        removeMessageButton.setOnClickListener {
            // `adapterPosition` is read when the click happens, not at bind time, so it matches
            // the row's current place after items above it are inserted or removed.
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }
}
