/*
 * Single-image row variant that first styles the image view's background through ChatRoomHelper,
 * passing the background type and false. It then delegates to the base bind for the content, date
 * and listeners.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.util.ChatRoomHelper

class BlueberrySomebodySingleImageMessageViewHolder(root: View,
                                                    menuController: MenuController)
    : BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType) {
        // This runs before super.bind, so the background is already styled when the images are
        // requested.
        ChatRoomHelper.setupImageMsgBackground(menuController, imageView, messageBackgroundType, false)

        super.bind(model, messageBackgroundType)
    }
}
