/*
 * Defines how a booking calendar screen and its presenter talk to each other. A shared View
 * receives full-calendar responses, month dates, the month title, recommended dates and errors.
 * Through its parent interfaces it also handles swipe refresh, staff clicks and recommended-date
 * clicks. Two View variants build on it: one adds free times from date and time adapters, the
 * other adds calendar items, times and extra month dates from one calendar adapter. The Presenter
 * keeps the selected staff id and calendar item, and its open methods are empty so each subclass
 * overrides only what it needs.
 */
package com.ralvevex.app6424.fragment.booking.calendar

import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.model.booking.single.FullCalendar
import com.ralvevex.app6424.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app6424.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app6424.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app6424.recycler.adapter.booking.recommendeddate.BaseRecommendedDateAdapter
import com.ralvevex.app6424.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app6424.recycler.adapter.booking.time.SubstanceBookingTimeAdapter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    interface View : SwipeRefreshLayout.OnRefreshListener,
        BaseBookingStaffAdapter.OnBookingStaffItemClickListener,
        OnDrawerOptionEnabled, BaseRecommendedDateAdapter.OnRecommendedDateItemClickListener {

        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)

        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)

        fun setMonthDates(calendarDates: List<LocalDateTime>)

        fun updateCurrentMonth(currentMonthTitle: String)

        /**
         * Both arguments are nullable, so an implementation must cope with either one, or both,
         * being absent.
         */
        fun onRequestError(errorResId: Int?, errorMessage: String?)

        fun fillRecommendedDates(dates: List<RecommendedDate>)
    }

    interface SubstanceView : View,
        SubstanceBookingTimeAdapter.OnBookingTimeClickListener,
        SubstanceBookingDateAdapter.OnBookingDateClickListener {

        fun setFreeTimes(freeTimes: List<CalendarItem>)
    }

    interface BlueberryView : View, BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener {

        fun setCalendarItems(timeSlots: MutableList<CalendarItem>)

        fun setCalendarItemsWithoutScroll(timeSlots: List<CalendarItem>)

        fun setTimes(times: List<LocalTime>)

        fun addCalendarItems(timesSlots: List<CalendarItem>)

        fun addMonthDates(dates: List<LocalDateTime>)
    }

    /**
     * Only the methods after serverTitle have bodies, and those bodies do nothing, so calling one
     * that a subclass has not overridden has no effect.
     */
    abstract class Presenter : BasePresenter() {

        abstract fun getSelectedStaffId(): Int
        abstract fun setSelectedStaffId(staffId: Int)

        /**
         * Null is accepted by both the getter and the setter, so callers must handle the case
         * where no item is selected.
         */
        abstract fun getSelectedCalendarItem(): CalendarItem?
        abstract fun setSelectedCalendarItem(calendarItem: CalendarItem?)

        abstract fun requestCalendar()

        abstract fun fetchCurrentMonth()

        abstract fun fetchDates()

        abstract fun fetchDefaultFreeTimes()

        abstract fun fetchSuggestedFreeTimes()

        abstract fun requestPaginationCalendar()

        abstract fun serverTitle(): String?

        open fun fetchTimes() {}

        open fun onBookingDateClicked() {}

        open fun onArrowLeftClicked() {}

        open fun onArrowRightClicked() {}

        open fun setSelectedDatePosition(position: Int) {}
    }
}
