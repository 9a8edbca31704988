package com.ralvevex.app6424.model.feed

import com.google.gson.annotations.SerializedName

/**
 * Request body that toggles the caller's like on a feed post.
 */
data class ToggleFeedLikeModel(
        @SerializedName("feedId")
        val feedId: Int
)
