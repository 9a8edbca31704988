/*
 * Mutable model mapped to JSON by Gson, with each property bound to the key in its SerializedName
 * annotation. Every property has a default, so Kotlin also generates a no-argument constructor.
 */
package com.ralvevex.app6424.model.feed

import com.ralvevex.app6424.model.OpenGraph
import com.ralvevex.app6424.model.file.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * id defaults to 1, not null, and isWithTitle is typed String here rather than Boolean.
 */
data class EditFeedModel(

        @SerializedName("id")
        var id: Int = 1,

        @SerializedName("text")
        var text: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("isWithTitle")
        var isWithTitle: String? = null,

        @SerializedName("attachments")
        var attachments: List<ServerAttachment>? = null,

        @SerializedName("openGraph")
        var openGraph: OpenGraph? = null
)
