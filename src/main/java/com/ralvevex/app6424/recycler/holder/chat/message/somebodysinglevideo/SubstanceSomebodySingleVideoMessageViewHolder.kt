/*
 * Single-video row variant that binds the content through the base class first. It then tints the
 * preview container's background drawable with the template's
 * getChatRoomSomebodyMessageBackgroundColor.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.util.ColorFilterHelper

class SubstanceSomebodySingleVideoMessageViewHolder(root: View,
                                                    menuController: MenuController)
    : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)

        // Because the tint is applied after super.bind, it is reapplied on every rebind of a
        // recycled holder.
        ColorFilterHelper.colorifyDrawable(videoContainer.background, menuController.mainTemplate
                .getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
