/*
 * Substance-themed image row for the user's own messages. It only adds the owner's avatar after
 * the shared base binding and keeps the base's image and retry listeners as they are.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleImageMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // The avatar is requested on every bind from the owner's image name with the user
        // placeholder, so a recycled row shows the new owner.
        menuController.imageDownloader.downloadArtyGeekImage(model.owner().imageName(),
                R.drawable.placeholder_user_image, userLogo)
    }
}
