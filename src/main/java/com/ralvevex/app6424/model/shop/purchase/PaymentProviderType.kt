/*
 * Payment provider codes that Gson maps by each constant's SerializedName string, while value()
 * returns the same number as an Int.
 */
package com.ralvevex.app6424.model.shop.purchase

import com.google.gson.annotations.SerializedName

enum class PaymentProviderType(private val value: Int) {
    @SerializedName("0") CREDIT_GUARD(0),
    @SerializedName("1") PAY_PAL(1),
    @SerializedName("2") LIQ_PAY(2),
    @SerializedName("3") VISA(3),
    @SerializedName("4") NONE(4),
    @SerializedName("5") ALI_PAY(5);

    fun value() = value
}
