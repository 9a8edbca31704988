/*
 * Binds a booking category tile. It sets the title, then either loads the category image through
 * the menu controller's downloader or, when the image is empty, shows a placeholder instead.
 */
package com.ralvevex.app6424.recycler.holder.booking.category

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.BookingCategory
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

class BookingCategoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val titleView: TextView by view(R.id.booking_category_title)
    private val imageView: ImageView by view(R.id.booking_category_image)
    private val placeholderView: ImageView by view(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.setText(bookingCategory.title)

        // Placeholder and image visibility are always set as opposites, so exactly one of them
        // shows and a recycled tile drops its previous state.
        val hasImage = !Utils.isEmpty(bookingCategory.image)
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)

        // No download starts for an empty image, so the hidden image view is left untouched.
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(bookingCategory.image, imageView)
        }
    }
}
