package com.ralvevex.app6424.model.booking.single

import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.model.booking.Staff
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A free working window of one staff member for the service.
 */
data class Session(
        @SerializedName("startTime") val startTime: LocalDateTime,
        @SerializedName("endTime") val endTime: LocalDateTime,
        @SerializedName("staff") val staff: Staff,
        @SerializedName("service") val service: BookingService
)
