/*
 * Binds a chat message whose first attachment is a video into a recycled row. The attachment's
 * thumbnail is shown as the preview, alongside the owner's avatar and a timestamp. Subclasses
 * style the preview or its container in bind but must call this bind, which loads the images,
 * fills in the date and re-attaches the listeners each time.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.somebodysinglevideo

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

abstract class BaseSomebodySingleVideoMessageViewHolder(root: View,
                                                        protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    /**
     * The base class never reads this view; it is protected so a subclass can restyle the preview
     * container.
     */
    protected val videoContainer = root.findViewById<View>(R.id.preview_placeholder)
    protected val imageMessage = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType) {
        val userImageName = model.owner().imageName()
        menuController.imageDownloader.downloadArtyGeekImage(userImageName, R.drawable.placeholder_user_image, userLogo)

        // Only the thumbnail is loaded into the row; the video's fileName is passed on only when
        // the preview is tapped.
        menuController.imageDownloader.downloadArtyGeekImage(model.firstAttachment().thumbnail, R.drawable.image_placeholder, imageMessage)
        messageDate.text = model.createdOn().getDefaultTime()
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            model.owner().apply {
                if (memberType() == MemberType.CLIENT) {
                    menuController.navigationController.goProfile(id())
                }
            }
        }

        // The attachment is read at click time from the model captured by the latest bind, so the
        // thumbnail and file name always match the row's current message.
        imageMessage.setOnClickListener {
            model.firstAttachment().apply {
                menuController.navigationController.goVideoFullScreen(imageMessage, thumbnail, fileName)
            }
        }
    }
}
