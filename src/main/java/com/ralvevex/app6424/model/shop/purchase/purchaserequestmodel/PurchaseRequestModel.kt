/*
 * Mutable order request that callers fill in step by step before Gson turns it into JSON. Every
 * field has a default, so an empty constructor gives no products, CREDIT_CARD payment and provider
 * 0.
 */
package com.ralvevex.app6424.model.shop.purchase.purchaserequestmodel

import android.os.Parcelable
import com.ralvevex.app6424.model.shop.purchase.PurchaseProduct
import com.ralvevex.app6424.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The Kotlin property products is written under the JSON key orderProducts.
 */
@Parcelize
data class PurchaseRequestModel(
    @SerializedName("orderProducts") var products: ArrayList<PurchaseProduct> = ArrayList(),
    @SerializedName("paymentType") var paymentType: Int = CREDIT_CARD,
    @SerializedName("delivery") var delivery: PurchaseDelivery? = null,
    @SerializedName("comment") var comment: String? = null,
    @SerializedName("couponCode") var couponCode: String? = null,
    @SerializedName("paymentProvider") var paymentProvider: Int = 0
): Parcelable
