package com.ralvevex.app6424.model.booking.suggested

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * Free combinations of a service with additional services, one entry per day of the window.
 */
data class SuggestedCalendar(
        @SerializedName("days") val days: List<Day> = emptyList()
) {

    data class Day(
            @SerializedName("date") val date: LocalDateTime,
            @SerializedName("combinations") val combinations: List<Combination> = emptyList()
    )
}
