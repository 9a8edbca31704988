/*
 * Location holder variant that adds the message owner's avatar and a brand-tinted location icon,
 * keeping the base listeners unchanged.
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

class SubstanceMyLocationMessageViewHolder(root: View, menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    private val locationIcon = root.findViewById<ImageView>(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The avatar is requested by the owner's image name, with the user placeholder drawable
        // passed for the downloader to use.
        menuController.imageDownloader.downloadArtyGeekImage(model.owner().imageName(),
                R.drawable.placeholder_user_image, userLogo)
        // The icon's drawable is tinted with the brand color again on every bind.
        ColorFilterHelper.colorifyDrawable(locationIcon.drawable, menuController.brandColor)
    }
}
