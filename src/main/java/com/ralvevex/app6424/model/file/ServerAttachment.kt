package com.ralvevex.app6424.model.file

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * A file stored on the server and attached to a post, chat message or page section. The type is
 * one of ServerAttachmentType; YouTube and Youku attachments carry their link in url, a video its
 * preview image in thumbnail.
 */
@Parcelize
class ServerAttachment @JvmOverloads constructor(
        @SerializedName("type")
        var type: Int? = null,

        @SerializedName("fileName")
        var fileName: String? = null,

        @SerializedName("thumbnail")
        var thumbnail: String? = null,

        @SerializedName("displayName")
        var displayName: String? = null,

        @SerializedName("length")
        var length: Long? = null,

        @SerializedName("mediaSize")
        var mediaSize: MediaSize? = null,

        @SerializedName("url")
        var url: String? = null
) : Parcelable, Serializable {

    override fun toString(): String {
        return "ServerAttachment, type<$type>, fileName<$fileName>, thumbnail<$thumbnail>, " +
                "displayName<$displayName>, length<$length>, url<$url>"
    }
}
