package com.ralvevex.app6424.model.booking

import com.google.gson.annotations.SerializedName

/**
 * Booking details of one service: whether it is a group appointment, how many minutes it lasts and
 * which staff members perform it.
 */
data class Appointment(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean = false,
        @SerializedName("serviceDuration") val serviceDuration: Int = 0,
        @SerializedName("staffs") val staffs: List<Staff> = emptyList()
)
