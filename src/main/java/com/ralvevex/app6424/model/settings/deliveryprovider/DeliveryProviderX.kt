/*
 * Price lookups on a DeliveryProvider: each takes the first shipment price whose currency id
 * matches and falls back to 0.0.
 */
package com.ralvevex.app6424.model.settings.deliveryprovider

import com.ralvevex.app6424.model.settings.ShipmentPrice

fun DeliveryProvider.shippingPrice(currencyId: Int): Double {
    // A null price list, no matching currency or a null value all give 0.0.
    return find(currencyId)?.value()?.toDouble() ?: 0.0
}

fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double {
    return find(currencyId)?.run { this.minimumPriceForFreeShipping() } ?: 0.0
}

private fun DeliveryProvider.find(currencyId: Int): ShipmentPrice? {
    return shipmentPrices?.find { it.currencyId() == currencyId }
}
