package com.ralvevex.app6424.model.booking

import com.google.gson.annotations.SerializedName

/**
 * Whether a booking is for one client or joins a group appointment.
 */
enum class AppointmentType {
    @SerializedName("0") Individual,
    @SerializedName("1") Group
}
