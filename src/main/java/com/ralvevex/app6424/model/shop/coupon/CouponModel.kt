package com.ralvevex.app6424.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * A coupon accepted by the server. applicantIds are the product (or service) ids it discounts;
 * a percent discount, when set, wins over the fixed discounts per currency.
 */
data class CouponModel(
        @SerializedName("type") val type: CouponType? = null,
        @SerializedName("applicantIds") val applicantIds: List<Int> = emptyList(),
        @SerializedName("percentDiscountAmount") val percentDiscountAmount: Int? = null,
        @SerializedName("discounts") val discounts: List<Discount> = emptyList()
)
