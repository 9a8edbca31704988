/*
 * Parcelable Gson model of a delivery provider and its list of shipment prices, which the
 * extension functions beside it search by currency id.
 */
package com.ralvevex.app6424.model.settings.deliveryprovider

import android.os.Parcelable
import com.ralvevex.app6424.model.settings.ShipmentPrice
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so an absent key leaves id 0, the flag false, and name and prices
 * null.
 */
@Parcelize
data class DeliveryProvider (
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("isMinimumPriceEnabled")
        var isMinimumPriceEnabled: Boolean = false,
        @SerializedName("shipmentPrices")
        var shipmentPrices: List<ShipmentPrice>? = null
) : Parcelable
