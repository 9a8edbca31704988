package com.ralvevex.app6424.model.feed

import com.google.gson.annotations.SerializedName

/**
 * Request body reporting a feed post; cause is the index of the reason picked on the report screen.
 */
data class ReportModel(
        @SerializedName("feedId")
        val feedId: Int,

        @SerializedName("cause")
        val cause: Int
)
