/*
 * Binds a Substance booking service row. The shared fillData sets the title, the image and a
 * price-then-duration label, and selection is shown only by toggling a stroke view around the
 * card.
 */
package com.ralvevex.app6424.recycler.holder.booking.service

import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

class SubstanceBookingServiceViewHolder(
        override val root: View,
        menuController: MenuController
) : BaseBookingServiceViewHolder(root, menuController) {

    private val stroke: View by view(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        fillData(bookingService)
        initCardView(isSelected)
    }

    /**
     * Price comes first, followed by a comma. For example, price P and duration D give "P, D".
     */
    override fun getPriceDurationString(prices: List<Price>, duration: Int): String {
        return "${getFormattedPrice(prices)}, ${getFormattedDuration(duration)}"
    }

    private fun initCardView(isSelected: Boolean) {
        stroke.setVisible(isSelected)
    }
}
