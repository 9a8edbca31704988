/*
 * Mutable Gson-mapped model with text, media names, id, location, attachments and OpenGraph data.
 * Every property defaults to null, so callers set only the properties they need.
 */
package com.ralvevex.app6424.model.feed

import com.ralvevex.app6424.model.Location
import com.ralvevex.app6424.model.OpenGraph
import com.ralvevex.app6424.model.file.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * The text property maps to the JSON key title, not text, so renaming either one breaks the
 * mapping. id stays nullable here, unlike EditFeedModel's default of 1.
 */
data class NewFeedModel(

        @SerializedName("title")
        var text: String? = null,

        @SerializedName("url")
        var url: String? = null,

        @SerializedName("videoName")
        var videoName: String? = null,

        @SerializedName("imageName")
        var imageName: String? = null,

        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("isWithTitle")
        var isWithTitle: Boolean? = null,

        @SerializedName("attachments")
        var attachments: List<ServerAttachment>? = null,

        @SerializedName("location")
        var location: Location? = null,

        @SerializedName("openGraph")
        var openGraph: OpenGraph? = null
)
