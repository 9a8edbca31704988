package com.ralvevex.app6424.model.booking

import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * A near date that still has free time for the service.
 */
data class RecommendedDate(
        @SerializedName("date") val date: LocalDateTime
)
