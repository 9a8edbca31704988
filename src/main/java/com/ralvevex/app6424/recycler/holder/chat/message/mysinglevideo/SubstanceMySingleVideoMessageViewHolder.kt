/*
 * Extends the base video row with the sender's avatar, loaded from the owner's image name after
 * the base has filled the rest of the row.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mysinglevideo

import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleVideoMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // The image name comes from `model.owner()`. `R.drawable.placeholder_user_image` is handed
        // to the downloader along with the `userLogo` target.
        val imageName = model.owner().imageName()
        menuController.imageDownloader.downloadArtyGeekImage(imageName,
                R.drawable.placeholder_user_image, userLogo)
    }
}
