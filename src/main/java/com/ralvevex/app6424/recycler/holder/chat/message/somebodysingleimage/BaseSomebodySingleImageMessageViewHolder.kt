/*
 * Binds a chat message that carries one image attachment into a recycled row, together with its
 * owner's avatar and a timestamp. Subclasses override bind to style the image or its container.
 * They must still call this bind, which loads both images, fills in the date and re-attaches the
 * click handlers on every call.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleimage

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.model.chat.MemberType
import com.ralvevex.app6424.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleImageMessageViewHolder(root: View,
                                                        protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    protected val imageView = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType) {
        val userImageName = model.owner().imageName()
        menuController.imageDownloader.downloadArtyGeekImage(userImageName, R.drawable.placeholder_user_image, userLogo)

        menuController.imageDownloader.downloadArtyGeekImage(model.firstAttachment().fileName, R.drawable.image_placeholder, imageView)
        messageDate.text = model.createdOn().getDefaultTime()
        setListeners(model)
    }

    /**
     * Both listeners are replaced on every bind, so each closure captures the current model. Only
     * an owner whose memberType is CLIENT opens a profile; tapping the avatar of any other member
     * type does nothing.
     */
    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            model.owner().apply {
                if (memberType() == MemberType.CLIENT) {
                    menuController.navigationController.goProfile(id())
                }
            }
        }

        imageView.setOnClickListener {
            menuController.navigationController.goImageFullScreen(imageView, model.firstAttachment().fileName)
        }
    }
}
