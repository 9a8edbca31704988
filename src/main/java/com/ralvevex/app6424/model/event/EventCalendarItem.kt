package com.ralvevex.app6424.model.event

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * One day of the event calendar month and whether any event takes place on it.
 */
data class EventCalendarItem(
        @SerializedName("day") val day: LocalDateTime,
        @SerializedName("isEventsExists") val isEventsExists: Boolean
)
