/*
 * Checks stock against the cart and takes discount and prices from a newer Dimension.
 */
package com.ralvevex.app6424.model.shop.productdetails.dimension

import com.ralvevex.app6424.model.shop.productdetails.price.arrayCopy

/**
 * Holding 5 in the cart with a quantity of 5 already counts as out of stock.
 */
fun Dimension.isOutOfStock() = (quantityInCart >= quantityValue)

@JvmName("isDimensionOutOfStock")
fun isOutOfStock(dimension: Dimension) = dimension.isOutOfStock()

fun Dimension.updatePrices(newDimension: Dimension) {
    isDiscounted = newDimension.isDiscounted
    discount = newDimension.discount()
    prices = newDimension.prices.arrayCopy()
}
