/*
 * Integer codes for how a purchase is delivered, kept as plain constants.
 */
package com.ralvevex.app6424.model.shop.purchase.purchasedelivery

object DeliveryType {
    const val DELIVERY = 0
    const val PICK_FROM_STORE = 1
}
