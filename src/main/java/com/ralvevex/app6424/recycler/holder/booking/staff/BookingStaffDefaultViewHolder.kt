/*
 * Binds one staff member's photo and name, and leaves the selection marker to the base class. An
 * empty image value uses a bundled placeholder. Otherwise the photo is downloaded, with a separate
 * placeholder passed along.
 */
package com.ralvevex.app6424.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.Staff
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(
        root: View,
        private val menuController: MenuController
) : BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    fun bind(staff: Staff, isSelected: Boolean) {
        // This call runs first so that the marker is updated on every bind, whatever the image
        // branch does.
        super.bind(isSelected)

        // Setting the resource here also replaces any image that a recycled row loaded for an
        // earlier staff member.
        if (Utils.isEmpty(staff.image)) {
            imageView.setImageResource(R.drawable.placeholder_user_image)

        } else {
            menuController.imageDownloader.downloadArtyGeekImage(staff.image, R.drawable.image_placeholder, imageView)
        }

        nameView.text = staff.name
    }
}
