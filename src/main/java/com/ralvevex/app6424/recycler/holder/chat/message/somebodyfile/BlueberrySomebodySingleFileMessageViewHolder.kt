/*
 * Adds to the base file row by tinting the folder icon's drawable with the brand color after the
 * base bind.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.util.ColorFilterHelper

class BlueberrySomebodySingleFileMessageViewHolder(root: View,
                                                   menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // This tints the icon's current drawable object rather than setting a new one.
        ColorFilterHelper.colorifyDrawable(folderIcon.drawable, menuController.brandColor)
    }
}
