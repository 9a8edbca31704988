/*
 * Binds one staff member of a booking into a row. The image is requested through the menu
 * controller's shared downloader into the round image view, and the name and comment are set as
 * plain text.
 */
package com.ralvevex.app6424.recycler.holder.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.appointment.AppointmentStaff
import de.hdodenhof.circleimageview.CircleImageView

class MyBookingStaffViewHolder(root: View,
                               private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val staffImage: CircleImageView = root.findViewById(R.id.staff_image)
    private val staffUserName: TextView = root.findViewById(R.id.staff_user_name)
    private val staffComment: TextView = root.findViewById(R.id.staff_comment)

    fun bindModel(model: AppointmentStaff) {
        // This passes a fixed placeholder drawable, whereas the purchase ingredient row takes its
        // placeholder from the main template.
        menuController.imageDownloader.downloadArtyGeekImage(model.imageName, R.drawable.image_placeholder, staffImage)
        staffUserName.text = model.name
        staffComment.text = model.comment
    }
}
