/*
 * Provides the shared base for additional-service list rows, where each subclass implements bind
 * and formats price and duration through the two protected helpers. Those helpers pull the
 * currency from menuController and the Context from the root view.
 */
package com.ralvevex.app6424.recycler.holder.booking.service.additionalservice

import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.AdditionalService
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.ralvevex.app6424.util.DurationUtils
import com.ralvevex.app6424.util.PriceUtils

abstract class BaseAdditionalServiceViewHolder(
        private val root: View,
        protected open val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)

    protected fun getFormattedPrice(prices: List<Price>): String {
        // The currency comes from menuController, so every row bound by one holder uses the same
        // currency.
        val currency = menuController.currency
        return PriceUtils.getBookingServiceFormattedPrice(currency, prices)
    }

    protected fun getFormattedDuration(duration: Int): String {
        // Any Context is taken from the holder's root view.
        val context = root.context
        return DurationUtils.getBookingServiceDuration(context, duration)
    }
}
