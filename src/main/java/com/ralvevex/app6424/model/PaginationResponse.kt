package com.ralvevex.app6424.model

import com.google.gson.annotations.SerializedName

/**
 * One page of results, where isLast tells whether another page follows this data.
 */
data class PaginationResponse<out T> (
        @SerializedName("isLast") val isLast: Boolean,
        @SerializedName("data") val data: List<T>
)
