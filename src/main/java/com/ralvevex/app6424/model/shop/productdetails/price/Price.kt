/*
 * Parcelable price with Gson field names. Because of @JvmOverloads, Java callers can leave off
 * trailing arguments, and those arguments take the defaults shown.
 */
package com.ralvevex.app6424.model.shop.productdetails.price

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Price @JvmOverloads constructor(@SerializedName("value") var value: Double = 0.0,
                 @SerializedName("currencyId") var currencyId: Int = 0,
                 @SerializedName("isFree") var isFree: Boolean = false,
                 var freeStatus: Boolean = false): Parcelable
