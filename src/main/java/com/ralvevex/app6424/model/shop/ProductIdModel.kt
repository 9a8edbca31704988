package com.ralvevex.app6424.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Request body naming one product, used to add it to the wish list.
 */
data class ProductIdModel(
        @SerializedName("productId")
        val productId: Int
)
