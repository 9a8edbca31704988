package com.ralvevex.app6424.model.booking.single

import com.ralvevex.app6424.model.booking.RecommendedDate

/**
 * The recommended dates and calendar of another month of a single service.
 */
data class DefaultCalendarPaginationModel(
        val recommendedDates: List<RecommendedDate>,
        val defaultCalendar: DefaultCalendar
)
