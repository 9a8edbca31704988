/*
 * Builds a new list of copied Price objects, so editing its items leaves the source prices
 * unchanged.
 */
package com.ralvevex.app6424.model.shop.productdetails.price

import java.util.ArrayList

fun ArrayList<Price>?.arrayCopy(): ArrayList<Price> {
    val priceArray = arrayListOf<Price>()
    // A null receiver yields an empty list.
    this?.forEach { component ->
        priceArray.add(component.copy())
    }

    return priceArray
}
