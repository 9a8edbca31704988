package com.ralvevex.app6424.model.booking.suggested

import com.ralvevex.app6424.model.booking.RecommendedDate

/**
 * The recommended dates and suggested calendar of another month.
 */
data class SuggestedCalendarPaginationModel(
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar
)
