/*
 * Fetches the booking calendar for one service and turns what the server returns into sorted lists
 * of bookable time slots for the view. `requestCalendar` and `requestPaginationCalendar` pick a
 * path by whether `additionalServiceIds` is empty: empty means the default path, anything else
 * means the suggested path. A full request first loads the appointment and then zips it with the
 * recommended dates and a one-month calendar. The combined result is stored in `fullCalendar` or
 * `fullSuggestedCalendar` and passed to the view on the main thread. Subclasses implement
 * pagination and use the protected helpers, which read the stored calendar and the staff selection
 * held through the setters.
 */
package com.ralvevex.app6424.fragment.booking.calendar.presenter

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.AppConfigStorage
import com.ralvevex.app6424.component.MenuConfigStorage
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app6424.model.booking.Appointment
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.model.booking.Staff
import com.ralvevex.app6424.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app6424.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app6424.model.booking.single.DefaultCalendar
import com.ralvevex.app6424.model.booking.single.FullCalendar
import com.ralvevex.app6424.model.booking.single.Session
import com.ralvevex.app6424.model.booking.suggested.Combination
import com.ralvevex.app6424.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app6424.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app6424.model.settings.NavigationItem
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func3
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * `serviceId` is sent with every request made here, and `additionalServiceIds` both chooses the
 * path and goes into each request model.
 */
abstract class BaseBookingCalendarPresenter(private val view: BookingCalendarContract.View,
                                            menuController: MenuController,
                                            private val serviceId: Int,
                                            private val additionalServiceIds: List<Int>) : BookingCalendarContract.Presenter() {

    companion object {
        /**
         * When the selected staff id equals this value, `applyFilterCondition` lets sessions of
         * any staff member through; `selectedStaffId` starts with this value, so nothing is
         * filtered until a staff member is set.
         */
        const val NO_SELECTED_STAFF_ID = -1
        private const val TAG = "BaseBookingCalendarPresenter"
    }

    protected val requestManager: RequestManager = menuController.requestManager
    protected val appConfigStorage: AppConfigStorage = menuController.appConfigStorage()
    protected val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage()
    /**
     * Assigned only in the success callback of `requestDefaultFullCalendar`, and read by
     * `getDefaultFreeTimeSet`, so calling that helper before the first success throws
     * `UninitializedPropertyAccessException`.
     */
    protected lateinit var fullCalendar: FullCalendar
    /**
     * Assigned only in the success callback of `requestSuggestedFullCalendar`; reading it before
     * then throws `UninitializedPropertyAccessException`.
     */
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar
    private var selectedStaffId: Int = -1
    private var selectedCalendarItem: CalendarItem? = null

    override fun requestCalendar() {
        Timber.d("requestCalendar")
        // A request with no extra services uses the single-service `DefaultCalendar` endpoint,
        // while one with extra services asks for `SuggestedCalendar` combinations.
        if (additionalServiceIds.isEmpty()) {
            requestDefaultFullCalendar()
        } else {
            requestSuggestedFullCalendar()
        }
    }

    override fun serverTitle() = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    override fun setSelectedStaffId(staffId: Int) {
        selectedStaffId = staffId
    }

    override fun getSelectedStaffId() = selectedStaffId

    override fun setSelectedCalendarItem(calendarItem: CalendarItem?) {
        selectedCalendarItem = calendarItem
    }

    override fun getSelectedCalendarItem() = selectedCalendarItem

    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) {
            requestDefaultPaginationCalendar()
        } else {
            requestSuggestedPaginationCalendar()
        }
    }

    abstract fun requestDefaultPaginationCalendar()

    abstract fun requestSuggestedPaginationCalendar()

    protected fun getAppointmentRequest() = requestManager.getAppointment(serviceId)

    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel) =
            requestManager.getRecommendedDates(serviceId, suggestedDatesRequestModel)

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel) =
            requestManager.getCalendar(serviceId, calendarRequestModel)

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel) =
            requestManager.getSuggestedCalendar(serviceId, calendarRequestModel)

    /**
     * Returns true only when the window is not reversed (the end is equal to or after the start)
     * and, if a staff member is selected, the staff id matches. For example, with staff 5
     * selected, a session of staff 5 from 10:00 to 10:00 passes and one of staff 3 fails; with no
     * selection, both pass.
     */
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        if (getSelectedStaffId() != NO_SELECTED_STAFF_ID) {
            if (endTime.isAfter(startTime) || endTime.isEqual(startTime)) {
                if (staffId == getSelectedStaffId()) return true
            }
        } else {
            if (endTime.isAfter(startTime) || endTime.isEqual(startTime)) {
                return true
            }
        }
        return false
    }

    /**
     * Only the first entry of each item's `times` is compared, to the exact minute and second; an
     * item whose `times` is empty makes `first()` throw.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime) =
            items.isNotEmpty() && items.any { it.times.first().isEqual(time) }

    /**
     * Compares only the time of day, so 10:00 on Monday matches 10:00 on Tuesday.
     */
    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime) =
            items.isNotEmpty() && items.any { it.times.first().toLocalTime().isEqual(time) }

    /**
     * True when both values fall on the same calendar date, whatever their times of day.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime) =
            first.year == second.year && first.monthOfYear == second.monthOfYear && first.dayOfMonth == second.dayOfMonth

    private fun requestDefaultFullCalendar() {
        val requestSubscriber = object : ResponseSubscriber<FullCalendar>() {
            override fun onSuccess(response: FullCalendar) {
                Timber.d("requestDefaultFullCalendar, onSuccess")
                fullCalendar = response
                view.onRequestDefaultFullCalendarSuccess(fullCalendar)
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestDefaultFullCalendar, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }
        // The appointment must arrive first because both request models need its
        // `isGroupAppointment`; `concatMap` chains the second stage onto it. The network work runs
        // on the io scheduler and the callbacks run on the Android main thread.
        addSubscription(getAppointmentRequest()
                .concatMap(this::createDefaultCalendarRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestSubscriber))
    }

    private fun createDefaultCalendarRequest(appointment: Appointment): Observable<FullCalendar> {
        // Each model calls `LocalDateTime.now()` separately, so their timestamps can differ
        // slightly; the calendar window runs from now until one month from now.
        val recommendedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)
        // `zip` emits one `FullCalendar` only after all three sources have emitted, and an error
        // from any source goes to `onError`.
        return Observable.zip(
                Observable.just(appointment),
                getRecommendedDatesRequest(recommendedDatesRequestModel),
                getDefaultCalendarRequest(calendarRequestModel),
                Func3<Appointment, List<RecommendedDate>, DefaultCalendar, FullCalendar> { appointmentSingle, recommendedDates, calendar -> createFullCalendarModel(appointmentSingle, recommendedDates, calendar) })
    }

    private fun createFullCalendarModel(appointment: Appointment, recommendedDates: List<RecommendedDate>, calendar: DefaultCalendar): FullCalendar {
        return FullCalendar(appointment, recommendedDates, calendar)
    }

    /**
     * Each session's end is moved back by the service duration, so that the last slot start still
     * leaves room for the service. Example: a 10:00–12:00 session with a 30-minute service ends at
     * 11:30. A session shorter than the service gets an end before its start, and the filter drops
     * it. The slots from every session are then merged and ordered by their time.
     */
    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        val serviceDuration = fullCalendar.appointment.serviceDuration
        return sessions.map { it.copy(endTime = it.endTime.minusMinutes(serviceDuration)) }
                .filter { applyFilterCondition(it.staff.id, it.startTime, it.endTime) }
                .flatMap { fillDefaultFreeTimeListBySession(it) }
                .sortedBy { it.times.first() }
    }

    private fun fillDefaultFreeTimeListBySession(session: Session): List<CalendarItem> {
        // The interval is read from config on every call, so a change in config affects the next
        // expansion.
        val bookingInterval = appConfigStorage.bookingConfig().bookingInterval
        val freeTimeList: MutableList<CalendarItem> = arrayListOf()
        var sessionStartStampTime = session.startTime
        // The bound is inclusive. With a 10:00 start, an 11:30 end and a 30-minute interval, the
        // loop yields 10:00, 10:30, 11:00 and 11:30. The loop relies on a positive interval to
        // move forward.
        while (sessionStartStampTime <= session.endTime) {
            // Each default slot holds a single staff member, a single service and a single start
            // time.
            freeTimeList.add(CalendarItem(listOf(session.staff), listOf(session.service), listOf(sessionStartStampTime), true))
            sessionStartStampTime = sessionStartStampTime.plusMinutes(bookingInterval)
        }
        return freeTimeList
    }

    private fun requestSuggestedFullCalendar() {
        // The success callback stores the response before notifying the view, so subclass code
        // that the view triggers can read `fullSuggestedCalendar`.
        val requestSubscriber = object : ResponseSubscriber<FullSuggestedCalendar>() {
            override fun onSuccess(response: FullSuggestedCalendar) {
                Timber.d("requestSuggestedFullCalendar, onSuccess")
                fullSuggestedCalendar = response
                view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestSuggestedFullCalendar, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }
        addSubscription(getAppointmentRequest()
                .concatMap(this::createSuggestionCalendarRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestSubscriber))
    }

    /**
     * This mirrors `createDefaultCalendarRequest`, except that the third source is the
     * suggested-calendar endpoint and the result is a `FullSuggestedCalendar`.
     */
    private fun createSuggestionCalendarRequest(appointment: Appointment): Observable<FullSuggestedCalendar> {
        val recommendedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)
        return Observable.zip(
                Observable.just(appointment),
                getRecommendedDatesRequest(recommendedDatesRequestModel),
                getSuggestedCalendarRequest(calendarRequestModel),
                Func3<Appointment, List<RecommendedDate>, SuggestedCalendar, FullSuggestedCalendar> { appointmentSingle, recommendedDates, calendar -> createFullSuggestedCalendarModel(appointmentSingle, recommendedDates, calendar) })
    }

    private fun createFullSuggestedCalendarModel(appointment: Appointment, recommendedDates: List<RecommendedDate>, calendar: SuggestedCalendar): FullSuggestedCalendar {
        return FullSuggestedCalendar(appointment, recommendedDates, calendar)
    }

    /**
     * Each combination becomes a chain of consecutive bookings, and the chains are ordered by the
     * start of their first booking.
     */
    protected fun getSuggestedTimeSet(combinations: List<Combination>): List<CalendarItem> {
        return combinations.flatMap { fillSuggestedFreeTimeListByCombination(it) }.sortedBy { it.times.first() }
    }

    /**
     * The primary staff member, service and start time go in first, followed by each nested
     * suggestion in order. The same index in `staffs`, `services` and `times` therefore describes
     * the same step of the chain.
     */
    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): List<CalendarItem> {
        val freeTimeList: MutableList<CalendarItem> = arrayListOf()
        if (!isFreeDateTimeExists(freeTimeList, combination.startTime)) {
            val staffs = arrayListOf<Staff>()
            val services = arrayListOf<BookingService>()
            val times = arrayListOf<LocalDateTime>()
            staffs.add(combination.staff)
            services.add(combination.service)
            times.add(combination.startTime)
            for (suggestion in combination.combinations) {
                staffs.add(suggestion.staff)
                services.add(suggestion.service)
                times.add(suggestion.startTime)
            }
            freeTimeList.add(CalendarItem(staffs, services, times, true))
        }
        return freeTimeList
    }
}
