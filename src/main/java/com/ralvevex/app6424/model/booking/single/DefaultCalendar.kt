package com.ralvevex.app6424.model.booking.single

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * Free time of a single service, one entry per day of the requested window.
 */
data class DefaultCalendar(
        @SerializedName("days") val days: List<Day> = emptyList()
) {

    data class Day(
            @SerializedName("date") val date: LocalDateTime,
            @SerializedName("sessions") val sessions: List<Session> = emptyList()
    )
}
