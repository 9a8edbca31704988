/*
 * Links a wish entry to a product by two integer ids, and two wishes are equal exactly when both
 * ids match.
 */
package com.ralvevex.app6424.model.history

import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.google.gson.annotations.SerializedName

/**
 * Any state inherited from ProductModel is left out of equals and hashCode.
 */
data class WishModel(@SerializedName("wishId") val wishId: Int = 0,
                     @SerializedName("productId") val productId: Int = 0) : ProductModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WishModel) return false

        if (wishId != other.wishId) return false
        if (productId != other.productId) return false

        return true
    }

    /**
     * For wishId 2 and productId 5, the hash is 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int {
        var result = wishId
        result = 31 * result + productId
        return result
    }
}
