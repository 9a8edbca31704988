/*
 * Named integer codes for the order states new, in progress, delivered and returned.
 */
package com.ralvevex.app6424.model.shop.purchase.purchasemodel

object Status {
    const val NEW = 0
    const val IN_PROGRESS = 1
    const val DELIVERED = 2
    const val RETURNED = 3
}
