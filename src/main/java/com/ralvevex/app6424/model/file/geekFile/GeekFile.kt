/*
 * Holds one media attachment as read by Gson and passed between Android components as a
 * Parcelable. Identity rests only on the image and video names, so url, mediaSize and type can
 * differ between two instances that still compare equal and share a hash.
 */
package com.ralvevex.app6424.model.file.geekFile

import android.os.Parcelable
import com.ralvevex.app6424.model.file.MediaSize
import com.ralvevex.app6424.util.Utils
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GeekFile @JvmOverloads constructor(@SerializedName("imageName")
                    var imageName: String? = null,

                    @SerializedName("videoName")
                    var videoName: String? = null,

                    @SerializedName("mediaSize")
                    var mediaSize: MediaSize? = null,

                    @SerializedName("url")
                    var url: String? = "",

                    @SerializedName("type")
                    var type: Int = 0) : Parcelable {

    // Two files are equal when their image and video names match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass is never equal to a
        // plain GeekFile.
        if (other == null || javaClass != other.javaClass) return false
        other as GeekFile
        if (!Utils.equalsObjects(imageName, other.imageName) ||
                !Utils.equalsObjects(videoName, other.videoName)) {
            return false
        }
        return true
    }

    /**
     * Uses the same two fields as equals, so equal files always hash alike; a null name
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = (imageName?.hashCode() ?: 0)
        result = 31 * result + (videoName?.hashCode() ?: 0)
        return result
    }
}
