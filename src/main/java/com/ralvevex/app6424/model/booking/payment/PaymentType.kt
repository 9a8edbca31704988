package com.ralvevex.app6424.model.booking.payment

import com.google.gson.annotations.SerializedName

/**
 * How a booking is paid; the values match PurchaseRequestModel.paymentType.
 */
enum class PaymentType {
    @SerializedName("0") CREDIT_CARD,
    @SerializedName("1") CASH
}
