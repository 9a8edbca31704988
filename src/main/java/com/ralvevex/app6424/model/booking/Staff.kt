package com.ralvevex.app6424.model.booking

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A staff member who performs booked services.
 */
@Parcelize
data class Staff(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("image") val image: String? = null
) : Parcelable
