/*
 * Single-image row variant that lets the base bind fill in the content first. It then tints the
 * image container's background drawable with the color returned by the template's
 * getChatRoomSomebodyMessageBackgroundColor.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.util.ColorFilterHelper

class SubstanceSomebodySingleImageMessageViewHolder(root: View,
                                                    menuController: MenuController)
    : BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    /**
     * This is the container around the image, looked up once per holder; its background drawable
     * is what gets tinted.
     */
    private val containerImageMessage = root.findViewById<View>(R.id.container_image_message)

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)

        // The tint comes after super.bind, so it is reapplied every time the holder is recycled
        // for a new message.
        ColorFilterHelper.colorifyDrawable(containerImageMessage.background, menuController.mainTemplate
                .getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
