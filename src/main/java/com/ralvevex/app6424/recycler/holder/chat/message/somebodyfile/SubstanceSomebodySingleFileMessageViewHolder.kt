/*
 * Adds to the base file row by tinting the message container's background with a color taken from
 * the main template.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.util.ColorFilterHelper

class SubstanceSomebodySingleFileMessageViewHolder(root: View,
                                                   menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // This must run after `super.bind`, which sets the container background through
        // `setupMessageBackground`. Otherwise the tint would apply to the background from the
        // row's earlier use.
        ColorFilterHelper.colorifyDrawable(messageContainer.background,
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
