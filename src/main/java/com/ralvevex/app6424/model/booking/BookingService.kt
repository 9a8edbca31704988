package com.ralvevex.app6424.model.booking

import android.os.Parcelable
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A bookable service; duration is in minutes. oldPrices is set on the client only, to the prices
 * before a coupon discount.
 */
@Parcelize
data class BookingService(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("title") val title: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("duration") val duration: Int = 0,
        @SerializedName("prices") val prices: List<Price> = emptyList(),
        @SerializedName("deposits") val deposits: List<Price> = emptyList(),
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean = false,
        @SerializedName("additionalServices") val additionalServices: List<AdditionalService> = emptyList(),
        val oldPrices: List<Price>? = null
) : Parcelable
