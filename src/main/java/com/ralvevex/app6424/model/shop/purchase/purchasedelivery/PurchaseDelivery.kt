/*
 * Holds the delivery choice of a purchase, mapped to and from JSON by Gson and passed between
 * Android components as a Parcelable; every field is mutable.
 */
package com.ralvevex.app6424.model.shop.purchase.purchasedelivery

import android.os.Parcelable

import com.ralvevex.app6424.model.account.AccountAddress
import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmOverloads

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseDelivery @JvmOverloads constructor(@SerializedName("type") var deliveryType: Int = 0,
                                  @SerializedName("address") var address: AccountAddress? = null,
                                  @SerializedName("shipmentProviderId") var shipmentProviderId: Int? = null) : Parcelable
