/*
 * Provides a staff row with no per-item data. It only tints the image background with the brand
 * colour when the holder is created, and the base bind handles selection.
 */
package com.ralvevex.app6424.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    init {
        ColorFilterHelper.colorifyBackgroundShape(imageView, menuController.brandColor)
    }
}
