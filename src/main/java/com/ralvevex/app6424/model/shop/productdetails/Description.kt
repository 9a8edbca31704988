/*
 * Parcelable Gson model for one product description entry, holding an id, a title and body text.
 */
package com.ralvevex.app6424.model.shop.productdetails

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to null, so JSON keys that are absent leave those fields null.
 */
@Parcelize
data class Description(
        @SerializedName("id") var id: Long? = null,
        @SerializedName("text") var text: String? = null,
        @SerializedName("title") var title: String? = null) : Parcelable
