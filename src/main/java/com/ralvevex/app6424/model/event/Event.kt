package com.ralvevex.app6424.model.event

import android.os.Parcelable
import com.ralvevex.app6424.model.Location
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * An event of the business. endDate is null for an event without a set end; the attend button
 * shows while canSubscribe differs from isSubscribed.
 */
@Parcelize
data class Event(
        @SerializedName("id")
        val id: Long,

        @SerializedName("name")
        val name: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("image")
        val image: String?,

        @SerializedName("startDate")
        val startDate: LocalDateTime,

        @SerializedName("endDate")
        val endDate: LocalDateTime?,

        @SerializedName("location")
        val location: Location,

        @SerializedName("isSubscribed")
        val isSubscribed: Boolean,

        @SerializedName("canSubscribe")
        val canSubscribe: Boolean
) : Parcelable
