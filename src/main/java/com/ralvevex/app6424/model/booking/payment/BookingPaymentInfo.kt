package com.ralvevex.app6424.model.booking.payment

import com.google.gson.annotations.SerializedName

/**
 * Payment part of a booking request. isFull pays the whole price instead of the deposit;
 * paymentProvider is a PaymentProviderType value, or -1 when none was chosen.
 */
data class BookingPaymentInfo(
        @SerializedName("paymentType") val paymentType: PaymentType,
        @SerializedName("currencyId") val currencyId: Int,
        @SerializedName("isFull") val isFull: Boolean,
        @SerializedName("paymentProvider") val paymentProvider: Int
)
