package com.ralvevex.app6424.model.feed

import android.os.Parcelable
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Bookable service advertised by a booking feed post. appointmentId is the id of the service
 * whose calendar "book now" opens; duration is in minutes.
 */
@Parcelize
data class NewsPostBooking(
        @SerializedName("appointmentId")
        var appointmentId: Int = 0,

        @SerializedName("imageName")
        var imageName: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("duration")
        var duration: Int = 0,

        @SerializedName("prices")
        var prices: List<Price> = emptyList()
) : Parcelable
