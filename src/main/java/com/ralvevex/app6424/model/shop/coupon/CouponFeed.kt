package com.ralvevex.app6424.model.shop.coupon

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Coupon advertised by a feed post. type holds a CouponType value and target a CouponTarget
 * value; percentDiscountAmount is the percent shown, if any.
 */
@Parcelize
data class CouponFeed(
        @SerializedName("couponCode") val couponCode: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("type") val type: Int,
        @SerializedName("target") val target: Int,
        @SerializedName("percentDiscountAmount") val percentDiscountAmount: String?
) : Parcelable
