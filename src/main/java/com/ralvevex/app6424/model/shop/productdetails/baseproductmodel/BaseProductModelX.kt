/*
 * Extension helpers that compare the dimension prices of a BaseProductModel in one currency.
 */
package com.ralvevex.app6424.model.shop.productdetails.baseproductmodel

import com.ralvevex.app6424.model.shop.productdetails.dimension.Dimension

fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? {
    // Compares discounted prices, and gives null when dimensions is null or empty.
    return dimensions?.minBy { it.discountedPrice(currencyId) }
}

fun BaseProductModel.isDimensionPriceSame(currencyId: Int): Boolean {
    // A null list or a single dimension counts as same, and an empty list gives false. Otherwise
    // every dimension must match the undiscounted price of the first one.
    return this.dimensions?.let { dimensionsList ->
        val currentDimensionPrice = dimensionsList.firstOrNull()?.price(currencyId) ?: -1.0

        return@let if (dimensionsList.size == 1) {
            true
        } else {
            val sameDimensions = dimensionsList.filter {
                it.price(currencyId) == currentDimensionPrice
            }

            return@let dimensionsList.isNotEmpty() && sameDimensions.size == dimensionsList.size
        }
    } ?: true
}
