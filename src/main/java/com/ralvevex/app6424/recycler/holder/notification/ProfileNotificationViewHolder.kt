/*
 * Fills a profile notification row with the acting user's avatar, full name, and action text. It
 * also shows the time of the action as relative text built by getRelativeTime. The avatar comes
 * from the image downloader when a name is given, and from a local placeholder otherwise.
 */
package com.ralvevex.app6424.recycler.holder.notification

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.account.MyNotificationModel
import com.ralvevex.app6424.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userAvatarView: CircleImageView = root.findViewById(R.id.profile_user_avatar)
    private val userFullNameView: TextView = root.findViewById(R.id.profile_user_full_name)
    private val actionDescriptionView: TextView = root.findViewById(R.id.profile_action_description)
    private val actionTimeView: TextView = root.findViewById(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) {
        val userAvatarName = model.userAvatarName
        // A null or empty avatar name skips the download and shows placeholder_user_image.
        // Otherwise the name and image_placeholder are passed to the downloader.
        if (!userAvatarName.isNullOrEmpty()) {
            menuController.imageDownloader
                    .downloadArtyGeekImage(userAvatarName!!, R.drawable.image_placeholder, userAvatarView)
        } else {
            userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        }
        userFullNameView.text = model.fullName()
        actionDescriptionView.text = model.action
        // The relative time is computed only at bind, so it does not update while the row stays on
        // screen.
        actionTimeView.text = getRelativeTime(model.actionTime)
    }
}
