package com.ralvevex.app6424.model.shop.coupon

/**
 * A cart product a coupon applies to, with its total before and after the coupon.
 */
data class DiscountedProductModel(
        val name: String,
        val newPrice: Double,
        val oldPrice: Double
)
