package com.ralvevex.app6424.model.booking.requestmodel

import com.ralvevex.app6424.model.booking.AppointmentType
import com.ralvevex.app6424.model.booking.payment.BookingPaymentInfo
import com.google.gson.annotations.SerializedName

/**
 * Request body that books the chosen slot.
 */
data class BookingConfirmRequestModel(
        @SerializedName("appointmentType") val appointmentType: AppointmentType,
        @SerializedName("comment") val comment: String,
        @SerializedName("couponCode") val couponCode: String?,
        @SerializedName("paymentInfo") val paymentInfo: BookingPaymentInfo,
        @SerializedName("appointments") val appointments: List<BookingConfirmModel>
)
