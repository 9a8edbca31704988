package com.ralvevex.app6424.model.booking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * A bookable slot offered by the calendar: the services in booking order, with the staff member
 * and start time of each at the same index. isFree tells a free slot from a taken one.
 */
@Parcelize
data class CalendarItem(
        val staffs: List<Staff>,
        val services: List<BookingService>,
        val times: List<LocalDateTime>,
        val isFree: Boolean
) : Parcelable
