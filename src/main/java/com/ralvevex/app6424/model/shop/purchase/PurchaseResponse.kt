/*
 * Gson maps the JSON reply to a purchase request onto this class, with the JSON key
 * paymentProvider filling the paymentProviderType property.
 */
package com.ralvevex.app6424.model.shop.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseResponse(@SerializedName("redirectUrl") val redirectUrl: String?,
                            @SerializedName("parameters") val parameters: String?,
                            @SerializedName("paymentProvider") val paymentProviderType: PaymentProviderType)
