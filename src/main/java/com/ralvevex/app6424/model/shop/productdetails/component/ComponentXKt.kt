/*
 * Extension functions on Component sum its free and non-free selected counts, reset either count,
 * pick a picture file and read, set or total its prices for one currency. Each currency lookup
 * takes the first price whose currencyId matches, and a missing match counts as not free. Several
 * functions have a @JvmName top-level twin for Java callers.
 */
package com.ralvevex.app6424.model.shop.productdetails.component

import com.ralvevex.app6424.model.file.ServerAttachmentType

import timber.log.Timber

fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

@JvmName("componentTotalQuantity")
fun totalQuantity(component: Component) = component.totalQuantity()

fun Component.clearNumberOfNonFree() {
    selectedNotFreeCount = 0
}

fun Component.clearNumberOfFree() {
    selectedFreeCount = 0
}

fun Component.productPicture(): String? {
    if (this.files?.isNotEmpty() == true) {
        // Null comes back for a null or empty list, or when no file has type 0.
        return this.files!!.firstOrNull { it.type == ServerAttachmentType.IMAGE }?.imageName
    }
    return null
}

@JvmName("componentProductPicture")
fun productPicture(component: Component) = component.productPicture()

/**
 * Reads the price's isFree flag, which is separate from the freeStatus flag that freeStatus reads
 * and setIsFree writes.
 */
fun Component.isFree(currencyId: Int): Boolean {
    Timber.d("false")
    val price = this.prices.firstOrNull { it.currencyId == currencyId }
    return price?.isFree ?: false
}

fun Component.freeStatus(currencyId: Int): Boolean {
    return this.prices.firstOrNull { it.currencyId == currencyId }?.freeStatus ?: false
}

@JvmName("isComponentFree")
fun isFree(component: Component, currencyId: Int) = component.isFree(currencyId)

@JvmName("componentFreeStatus")
fun freeStatus(component: Component, currencyId: Int) = component.freeStatus(currencyId)

/**
 * Only prices for this currency that are already marked isFree get their freeStatus changed, and
 * all other prices stay as they are.
 */
fun Component.setIsFree(isFree: Boolean, currencyId: Int) {
    Timber.d("setIsFree")
    this.prices.filter { it.currencyId == currencyId && it.isFree }.forEach { it.freeStatus = isFree }
}

/**
 * A free price gives 0.0, and a non-free one multiplies price(currencyId) by only the non-free
 * count, so a price of 2.5 with 4 non-free selected gives 10.0. With no matching price the total
 * is 0.0.
 */
fun Component.totalPrice(currencyId: Int): Double {
    val isFree = this.prices.firstOrNull { it.currencyId == currencyId }?.isFree
    return when {
        isFree == true -> {
            0.0
        }
        isFree == false -> (this.price(currencyId) * this.selectedNotFreeCount)
        else -> 0.0
    }
}
