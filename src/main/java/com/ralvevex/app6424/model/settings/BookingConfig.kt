/*
 * Gson model carrying one integer bookingInterval value from JSON.
 */
package com.ralvevex.app6424.model.settings

import com.google.gson.annotations.SerializedName

data class BookingConfig(
    @SerializedName("bookingInterval")
    val bookingInterval: Int
)
