package com.ralvevex.app6424.model.booking

import android.os.Parcelable
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A service that can be booked together with a main service; duration is in minutes.
 */
@Parcelize
data class AdditionalService(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("duration") val duration: Int = 0,
        @SerializedName("prices") val prices: List<Price> = emptyList()
) : Parcelable
