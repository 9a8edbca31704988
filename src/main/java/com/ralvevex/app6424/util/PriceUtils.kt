/*
 * Picks the price whose currency id matches the given currency and formats its value with
 * PriceFormatter.
 */
package com.ralvevex.app6424.util

import com.ralvevex.app6424.model.settings.Currency
import com.ralvevex.app6424.model.shop.productdetails.price.Price

object PriceUtils {

    fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>): String {
        val formattedPrices = prices
                .filter { it.currencyId == currency.id() }
                .map { PriceFormatter.format(currency, it.value.toDouble()) }
        // With several matches, only the first is used; with none, an empty string is returned.
        return formattedPrices.firstOrNull() ?: ""
    }

}
