package com.ralvevex.app6424.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * Request body asking for the free time of a service between two dates.
 */
data class CalendarRequestModel(
        @SerializedName("startDate") val startDate: LocalDateTime,
        @SerializedName("endDate") val endDate: LocalDateTime,
        @SerializedName("additionalServiceIds") val additionalServiceIds: List<Int>,
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean
)
