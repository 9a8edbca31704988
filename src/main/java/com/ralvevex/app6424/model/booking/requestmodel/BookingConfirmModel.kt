package com.ralvevex.app6424.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * One service of a booking request, with its start; staffId is left out when no staff member was
 * picked and only one can serve.
 */
data class BookingConfirmModel(
        @SerializedName("serviceId") val serviceId: Int,
        @SerializedName("staffId") val staffId: Int?,
        @SerializedName("startDate") val startDate: LocalDateTime
)
