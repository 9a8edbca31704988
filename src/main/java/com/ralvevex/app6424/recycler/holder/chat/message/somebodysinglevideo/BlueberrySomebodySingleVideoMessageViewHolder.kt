/*
 * Single-video row variant that first styles the preview image's background through
 * ChatRoomHelper, passing the background type and false. It then delegates to the base bind for
 * the thumbnail, date and listeners.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.util.ChatRoomHelper

class BlueberrySomebodySingleVideoMessageViewHolder(root: View,
                                                    menuController: MenuController)
    : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType) {
        // This runs before super.bind, so the background is set before the thumbnail is requested.
        ChatRoomHelper.setupImageMsgBackground(menuController, imageMessage, messageBackgroundType, false)

        super.bind(model, messageBackgroundType)
    }
}
