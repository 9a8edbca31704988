/*
 * Extends the base location row with a bubble tint taken from the main template and a map picture
 * of the place.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.GoogleMapUtils

/**
 * Variant that paints the bubble in the colour for others' messages and shows a map image of the
 * place.
 */
class BlueberrySomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val mapIv = root.findViewById<ImageView>(R.id.my_location_msg_map)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // The tint runs after super.bind, so it applies to the background the base setup left on
        // the container.
        super.bind(model, messageBackgroundType)
        ColorFilterHelper.colorifyDrawable(messageContainer.background,
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        // The map image is requested only when the message has a location. Its link is built from
        // that location, and R.drawable.image_placeholder is passed as the placeholder.
        model.location?.let {
            menuController.imageDownloader.downloadSimpleImage(GoogleMapUtils.getMapLink(it), R.drawable.image_placeholder, mapIv)
        }
    }
}
