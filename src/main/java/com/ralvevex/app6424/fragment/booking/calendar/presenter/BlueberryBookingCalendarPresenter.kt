package com.ralvevex.app6424.fragment.booking.calendar.presenter

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app6424.model.booking.single.Session
import com.ralvevex.app6424.model.booking.suggested.Combination
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Feeds the Blueberry calendar grid: one column per day, one row per start time offered on any
 * loaded day, a free cell where that day offers that time and a taken one elsewhere. Scrolling to
 * the grid's end loads the month after the last one loaded.
 */
class BlueberryBookingCalendarPresenter(private val view: BookingCalendarContract.BlueberryView,
                                        menuController: MenuController,
                                        serviceId: Int,
                                        private val additionalServiceIds: List<Int>)
    : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    private interface LoadedDay {
        val date: LocalDateTime
    }

    private class DefaultDay(override val date: LocalDateTime, val sessions: List<Session>) : LoadedDay

    private class SuggestedDay(override val date: LocalDateTime, val combinations: List<Combination>) : LoadedDay

    private class DayItems(val date: LocalDateTime, val freeItems: List<CalendarItem>)

    /**
     * Every day loaded so far, the first month's and each later month's, in date order.
     */
    private val defaultDays = mutableListOf<DefaultDay>()
    private val suggestedDays = mutableListOf<SuggestedDay>()

    /**
     * The grid's rows as last sent to the view.
     */
    private var times: List<LocalTime> = emptyList()
    private var nextMonthStart: LocalDateTime = LocalDateTime.now()
    private var isPaginationRunning = false
    /**
     * Set by a full load, so its grid starts scrolled to the first day.
     */
    private var scrollToStart = false

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asText)
    }

    /**
     * Called once the full calendar has loaded: its days replace any loaded before, and the next
     * page starts where its one-month window ended.
     */
    override fun fetchDates() {
        defaultDays.clear()
        suggestedDays.clear()
        if (additionalServiceIds.isEmpty()) {
            fullCalendar.calendar.days.mapTo(defaultDays) { DefaultDay(it.date, it.sessions) }
            view.setMonthDates(defaultDays.map { it.date })
        } else {
            fullSuggestedCalendar.suggestedCalendar.days.mapTo(suggestedDays) { SuggestedDay(it.date, it.combinations) }
            view.setMonthDates(suggestedDays.map { it.date })
        }
        nextMonthStart = LocalDateTime.now().plusMonths(1)
        scrollToStart = true
    }

    override fun fetchDefaultFreeTimes() {
        showAllDays(defaultDays.map { it.items() })
    }

    override fun fetchSuggestedFreeTimes() {
        showAllDays(suggestedDays.map { it.items() })
    }

    /**
     * One item per start time, the first one found, as on the Substance screen.
     */
    private fun DefaultDay.items() = DayItems(date, getDefaultFreeTimeSet(sessions).distinctBy { it.times.first() })

    private fun SuggestedDay.items() = DayItems(date, getSuggestedTimeSet(combinations))

    private fun showAllDays(days: List<DayItems>) {
        times = collectTimes(days)
        view.setTimes(times)
        if (scrollToStart) {
            scrollToStart = false
            view.setCalendarItems(createCells(days))
        } else {
            view.setCalendarItemsWithoutScroll(createCells(days))
        }
    }

    override fun requestDefaultPaginationCalendar() =
            requestNextMonth(fullCalendar.appointment.isGroupAppointment, ::getDefaultCalendarRequest) { response ->
                appendMonth(defaultDays, response.days.map { DefaultDay(it.date, it.sessions) }) { it.items() }
            }

    override fun requestSuggestedPaginationCalendar() =
            requestNextMonth(fullSuggestedCalendar.appointment.isGroupAppointment, ::getSuggestedCalendarRequest) { response ->
                appendMonth(suggestedDays, response.days.map { SuggestedDay(it.date, it.combinations) }) { it.items() }
            }

    /**
     * Adds the month's days after the last one loaded (the windows meet at their ends, so a day already shown is
     * skipped) and shows them.
     */
    private fun <D : LoadedDay> appendMonth(days: MutableList<D>, received: List<D>, items: (D) -> DayItems) {
        val lastDate = days.lastOrNull()?.date
        val newDays = received.filter { lastDate == null || isAfterDay(it.date, lastDate) }
        days.addAll(newDays)
        addDays(newDays.map(items), days.map(items))
    }

    /**
     * Requests the month after the last one loaded, one request at a time, and hands its answer on.
     */
    private fun <T> requestNextMonth(isGroupAppointment: Boolean, request: (CalendarRequestModel) -> Observable<T>,
                                     onMonth: (T) -> Unit) {
        if (isPaginationRunning) return
        isPaginationRunning = true
        val monthStart = nextMonthStart
        val calendarRequestModel = CalendarRequestModel(monthStart, monthStart.plusMonths(1), additionalServiceIds,
                isGroupAppointment)
        addSubscription(request(calendarRequestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseSubscriber<T>() {
                    override fun onSuccess(response: T) {
                        Timber.d("requestNextMonth, onSuccess")
                        isPaginationRunning = false
                        nextMonthStart = monthStart.plusMonths(1)
                        onMonth(response)
                    }

                    override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.e("requestNextMonth, onError")
                        isPaginationRunning = false
                        view.onRequestError(errorId, errorMsg)
                    }
                }))
    }

    /**
     * Appends the new days' columns; when they bring a start time not shown yet, the rows change
     * and the whole grid is rebuilt in place instead.
     */
    private fun addDays(newDays: List<DayItems>, allDays: List<DayItems>) {
        view.addMonthDates(newDays.map { it.date })
        val allTimes = collectTimes(allDays)
        if (allTimes == times) {
            view.addCalendarItems(createCells(newDays))
        } else {
            times = allTimes
            view.setTimes(times)
            view.setCalendarItemsWithoutScroll(createCells(allDays))
        }
    }

    private fun isAfterDay(date: LocalDateTime, other: LocalDateTime) = date.toLocalDate().isAfter(other.toLocalDate())

    private fun collectTimes(days: List<DayItems>): List<LocalTime> =
            days.flatMap { day -> day.freeItems.map { it.times.first().toLocalTime() } }
                    .distinct()
                    .sortedBy { it.millisOfDay }

    /**
     * Column by column: for each day, one cell per row time, the free item at that time or a taken
     * cell holding only the day and time.
     */
    private fun createCells(days: List<DayItems>): MutableList<CalendarItem> {
        val cells = mutableListOf<CalendarItem>()
        for (day in days) {
            for (time in times) {
                cells.add(day.freeItems.firstOrNull { it.times.first().toLocalTime() == time }
                        ?: CalendarItem(emptyList(), emptyList(), listOf(day.date.toLocalDate().toLocalDateTime(time)), false))
            }
        }
        return cells
    }
}
