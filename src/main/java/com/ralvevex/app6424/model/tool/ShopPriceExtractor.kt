/*
 * Picks one price value for a currency id and returns 0.0 for an empty list.
 */
package com.ralvevex.app6424.model.tool

import com.ralvevex.app6424.model.shop.productdetails.price.Price

object ShopPriceExtractor {

    fun extract(prices: List<Price>, currencyId: Int): Double {
        if (prices.isEmpty()) {
            return 0.0
        }
        // -1, or a currency with no match, falls back to the first price.
        if (currencyId == -1) {
            return prices.first().value
        } else {
            return prices.firstOrNull { it.currencyId == currencyId }?.value ?: prices.first().value
        }
    }
}
