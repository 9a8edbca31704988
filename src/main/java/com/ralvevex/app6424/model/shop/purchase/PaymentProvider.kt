/*
 * A Gson-mapped payment option that pairs a provider type with its name.
 */
package com.ralvevex.app6424.model.shop.purchase

import com.google.gson.annotations.SerializedName

data class PaymentProvider(
        @SerializedName("provider") val type: PaymentProviderType,
        @SerializedName("name") val name: String
)
