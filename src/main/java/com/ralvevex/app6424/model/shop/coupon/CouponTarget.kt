package com.ralvevex.app6424.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * What a coupon applies to, as the int coupon feed posts carry in "target".
 */
enum class CouponTarget(private val type: Int) {
    @SerializedName("0") WHOLE_SHOP(0),
    @SerializedName("1") ALL_SERVICES(1);

    fun type() = type
}
