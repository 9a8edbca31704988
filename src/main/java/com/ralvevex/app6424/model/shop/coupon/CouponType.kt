package com.ralvevex.app6424.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * What a coupon gives: a price discount (by percent or a fixed amount) or free shipping. The
 * SerializedName string and type must stay equal; coupon feed posts carry the plain int.
 */
enum class CouponType(private val type: Int) {
    @SerializedName("0") DISCOUNT(0),
    @SerializedName("1") FREE_SHIPPING(1);

    fun type() = type
}
