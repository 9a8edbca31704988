/*
 * Gson reads one component line of a purchase from JSON, and Parcelize lets it travel between
 * Android components as a Parcelable.
 */
package com.ralvevex.app6424.model.shop.purchase

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseSubProduct(@SerializedName("componentId") val subProductId: Int,
                              @SerializedName("amount") val amount: Int,
                              @SerializedName("numberOfFree") val numberOfFree: Int) : Parcelable {
}
