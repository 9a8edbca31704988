/*
 * Parcelable Gson model that pairs an image name with its media size, so the pair can be passed
 * between Android components.
 */
package com.ralvevex.app6424.model.shop.productdetails

import android.os.Parcelable

import com.ralvevex.app6424.model.file.MediaSize
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Both fields are nullable and default to null, so partial JSON still deserializes.
 */
@Parcelize
data class ImageInfo(
        @SerializedName("imageName") var imageName: String? = null,
        @SerializedName("mediaSize") var mediaSize: MediaSize? = null) : Parcelable
