package com.ralvevex.app6424.model.booking.suggested

import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.model.booking.Staff
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A start time of the main service with its staff member, followed in combinations by the
 * additional services booked after it.
 */
data class Combination(
        @SerializedName("startTime") val startTime: LocalDateTime,
        @SerializedName("staff") val staff: Staff,
        @SerializedName("service") val service: BookingService,
        @SerializedName("combinations") val combinations: List<Combination> = emptyList()
)
