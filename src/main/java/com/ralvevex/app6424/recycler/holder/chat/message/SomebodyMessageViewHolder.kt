/*
 * Binds a chat message sent by another member. The bubble's background comes from the shared chat
 * helper and its colour from the main template. The sender's avatar is downloaded into the logo
 * view, and the body and creation time are written out. bind must run on every reuse of the row,
 * because it also reinstalls the avatar click listener that captures the current message.
 */
package com.ralvevex.app6424.recycler.holder.chat.message

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.model.chat.MemberType
import com.ralvevex.app6424.util.ChatRoomHelper
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.getDefaultTime
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.util.extension.android.setVisible

/**
 * menuController supplies the template colours, the image downloader and the navigation this
 * holder uses.
 */
class SomebodyMessageViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTextView: TextView = root.findViewById(R.id.message)
    private val messageContainer: View = root.findViewById(R.id.message_container)
    private val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        ChatRoomHelper.setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView,
                false)

        // The tint runs after the background setup, so it colours whatever drawable that setup
        // left on the container.
        ColorFilterHelper.colorifyDrawable(messageContainer.background,
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))

        menuController.imageDownloader.downloadArtyGeekImage(model.owner().imageName(), R.drawable.placeholder_user_image,
                userLogo)

        val message = model.body()
        // An empty body hides the text view and skips the assignment, so text left from an earlier
        // bind stays in the view but is not shown.
        messageTextView.setVisible(!Utils.isEmpty(message))
        if (messageTextView.isVisible()) {
            messageTextView.text = message
        }
        messageDate.text = getDefaultTime(model.createdOn())

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // Only client members have a profile to open
        userLogo.setOnClickListener {
            val owner = model.owner()
            // Tapping the avatar of any other member type does nothing.
            if (owner.memberType() == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id())
            }
        }
    }
}
