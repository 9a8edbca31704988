package com.ralvevex.app6424.model.booking.requestmodel

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * Request body asking for recommended dates from the given date on.
 */
data class SuggestedDatesRequestModel(
        @SerializedName("additionalServiceIds") val additionalServiceIds: List<Int>,
        @SerializedName("date") val date: LocalDateTime,
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean
)
