/*
 * One product line in a purchase request, serialized by Gson and Parcelable. It holds the product
 * id, its components under the JSON key "components", an optional dimension id and an amount.
 */
package com.ralvevex.app6424.model.shop.purchase

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseProduct(@SerializedName("productId") val productId: Int,
                           @SerializedName("components") val subProducts: ArrayList<PurchaseSubProduct>,
                           @SerializedName("dimensionId") val dimensionId: Int?,
                           @SerializedName("amount") val amount: Int) : Parcelable
