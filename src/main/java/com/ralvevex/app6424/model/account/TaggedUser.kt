package com.ralvevex.app6424.model.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A user tagged in a feed post.
 */
@Parcelize
data class TaggedUser(
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("firstName")
        var firstName: String? = null,

        @SerializedName("lastName")
        var lastName: String? = null,

        @SerializedName("imageName")
        var imageName: String? = null
) : Parcelable
