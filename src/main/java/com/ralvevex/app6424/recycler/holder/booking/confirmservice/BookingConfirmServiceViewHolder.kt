/*
 * Fills one row of the booking confirmation list with a service's title and duration, its date,
 * its start-to-end time range, and its current and earlier prices. Views are bound lazily through
 * the view delegates. The strikethrough on the old price is set once when the holder is built, so
 * each bind only sets text and visibility. Both prices are formatted in the currency that
 * CurrencyUtils reads from the menu controller.
 */
package com.ralvevex.app6424.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.util.CurrencyUtils
import com.ralvevex.app6424.util.DurationUtils
import com.ralvevex.app6424.util.PriceUtils
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.getBookingComfirmServiceDate
import com.ralvevex.app6424.util.getBookingConfirmServiceTime
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.util.extension.android.view
import org.joda.time.LocalDateTime

class BookingConfirmServiceViewHolder(private val root: View,
                                      private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val nameDuration: TextView by view(R.id.name_duration)
    private val oldPrice: TextView by view(R.id.old_price)
    private val price: TextView by view(R.id.price)
    private val date: TextView by view(R.id.date)
    private val time: TextView by view(R.id.time)

    init {
        // OR-ing the flag keeps the paint flags already on the view. Setting it here once is
        // enough, because bind never resets paint flags.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun bind(service: BookingService, startDate: LocalDateTime) {
        nameDuration.text = service.title + ", " +
                DurationUtils.getBookingServiceDuration(root.context, service.duration)

        date.text = getBookingComfirmServiceDate(startDate)
        // The end time is the start plus the service duration in minutes, so a 10:00 start with a
        // 45-minute service gives 10:45.
        val endTime = startDate.plusMinutes(service.duration)
        time.text = getBookingConfirmServiceTime(startDate, endTime)

        price.text = PriceUtils.getBookingServiceFormattedPrice(
                CurrencyUtils.currentCurrency(menuController), service.prices)
        
        // Visibility is set on every bind, so a recycled holder does not keep an old price from a
        // previous row.
        val hasOldPrice = !Utils.isEmpty(service.oldPrices)
        oldPrice.isVisible = hasOldPrice
        if (oldPrice.isVisible) {
            oldPrice.text = PriceUtils.getBookingServiceFormattedPrice(
                    CurrencyUtils.currentCurrency(menuController), service.oldPrices!!)
        }
    }

}
