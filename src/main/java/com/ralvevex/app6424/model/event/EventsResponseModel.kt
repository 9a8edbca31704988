package com.ralvevex.app6424.model.event

import com.google.gson.annotations.SerializedName

/**
 * One page of the event list; isLast stops further requests.
 */
data class EventsResponseModel(
        @SerializedName("isLast") val isLast: Boolean,
        @SerializedName("data") val data: List<Event>
)
