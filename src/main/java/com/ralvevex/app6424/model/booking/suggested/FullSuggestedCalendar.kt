package com.ralvevex.app6424.model.booking.suggested

import com.ralvevex.app6424.model.booking.Appointment
import com.ralvevex.app6424.model.booking.RecommendedDate

/**
 * Everything the calendar screen shows for a service booked with additional services.
 */
data class FullSuggestedCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar
)
