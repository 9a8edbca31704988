/*
 * Holds the shared binding for booking service rows. fillData sets the title, swaps the
 * placeholder for a downloaded image when the service has one, and fills the time/price label.
 * Subclasses choose how price and duration are joined through getPriceDurationString and call
 * fillData from their own bind. Price text uses the menu controller's currency, and duration text
 * uses the row's context.
 */
package com.ralvevex.app6424.recycler.holder.booking.service

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.model.settings.Currency
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.ralvevex.app6424.util.DurationUtils
import com.ralvevex.app6424.util.PriceUtils
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

abstract class BaseBookingServiceViewHolder(
        open val root: View,
        protected open val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val placeholderView: ImageView by view(R.id.placeholder)

    protected val imageView: ImageView by view(R.id.booking_service_image)

    protected val titleView: TextView by view(R.id.booking_service_title)

    protected val timePriceView: TextView by view(R.id.booking_service_time_price)

    abstract fun bind(bookingService: BookingService, isSelected: Boolean)

    /**
     * This is called only when the formatted price is non-empty, so implementations can rely on
     * having a price string.
     */
    abstract fun getPriceDurationString(prices: List<Price>, duration: Int): String

    protected fun getFormattedPrice(prices: List<Price>): String {
        val currency: Currency = menuController.getCurrency()
        return PriceUtils.getBookingServiceFormattedPrice(currency, prices)
    }

    protected fun getFormattedDuration(duration: Int): String {
        return DurationUtils.getBookingServiceDuration(root.context, duration)
    }

    /**
     * Overrides must call super so that the title, image and time/price label are reset on every
     * rebind.
     */
    @CallSuper
    protected open fun fillData(bookingService: BookingService) {
        titleView.text = bookingService.title

        // The placeholder and image views are always toggled opposite to each other, so a recycled
        // row never shows both or neither.
        val hasImage = !Utils.isEmpty(bookingService.image)
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        bookingService.image.let {
            if (hasImage) {
                menuController.getImageDownloader().downloadArtyGeekImage(it, imageView)
            }
        }

        // Without a price only the duration is shown
        timePriceView.text = if (getFormattedPrice(bookingService.prices).isNotEmpty()) {
            getPriceDurationString(bookingService.prices, bookingService.duration)
        } else getFormattedDuration(bookingService.duration)
    }
}
