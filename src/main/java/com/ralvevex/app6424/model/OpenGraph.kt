package com.ralvevex.app6424.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Link preview of a web page, built from its Open Graph meta tags ("og:title", "og:description",
 * "og:url", "og:image").
 */
@Parcelize
data class OpenGraph(
        @SerializedName("title")
        var title: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("url")
        var url: String? = null,

        @SerializedName("image")
        var image: String? = null
) : Parcelable {

    /**
     * Takes the tags parsed from a page; keys may carry the "og:" prefix or not.
     */
    constructor(tags: Map<String, String?>) : this() {
        val values = tags.mapKeys { it.key.removePrefix("og:") }
        title = values["title"]
        description = values["description"]
        url = values["url"]
        image = values["image"]
    }
}
