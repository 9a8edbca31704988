package com.ralvevex.app6424.model.booking.single

import com.ralvevex.app6424.model.booking.Appointment
import com.ralvevex.app6424.model.booking.RecommendedDate

/**
 * Everything the calendar screen shows for a single service.
 */
data class FullCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val calendar: DefaultCalendar
)
