package com.ralvevex.app6424.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * Fixed coupon discount in one currency.
 */
data class Discount(
        @SerializedName("currencyId") val currencyId: Int,
        @SerializedName("value") val value: Double
)
