/*
 * A named button with an id and url, Parcelable and filled by Gson.
 */
package com.ralvevex.app6424.model.addon

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ButtonsItem(
    @SerializedName("name") val name: String,
    @SerializedName("id") val id: Int,
    @SerializedName("url") val url: String
) : Parcelable
