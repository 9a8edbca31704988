/*
 * Shows a month-by-month booking calendar for one service. It uses the default calendar when
 * additionalServiceIds is empty and the suggested calendar otherwise. Arrow clicks move
 * selectedMonth and call the inherited requestPaginationCalendar. Each request fetches the
 * recommended dates and the month's calendar together and stores them in fullCalendar or
 * fullSuggestedCalendar. It then refreshes the free times for the selected date. The view sets
 * selectedDatePosition, which indexes the stored days and is clamped to the last day when a new
 * month has fewer days.
 */
package com.ralvevex.app6424.fragment.booking.calendar.presenter

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app6424.model.booking.Appointment
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app6424.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app6424.model.booking.single.DefaultCalendar
import com.ralvevex.app6424.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app6424.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app6424.model.booking.suggested.SuggestedCalendarPaginationModel
import org.joda.time.LocalDateTime
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class SubstanceBookingCalendarPresenter(private val view: BookingCalendarContract.SubstanceView,
                                        menuController: MenuController,
                                        serviceId: Int,
                                        private val additionalServiceIds: List<Int>): BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Index into the loaded month's day list. It is not reset when the month changes, so every
     * read clamps it.
     */
    private var selectedDatePosition: Int = 0
    /**
     * Start of the requested month. For the current month it keeps the present time; for later
     * months it is midnight on day one.
     */
    private var selectedMonth = LocalDateTime.now()

    override fun fetchCurrentMonth() {
        // Always shows the real current month, not selectedMonth.
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asText)
    }

    override fun fetchDefaultFreeTimes() {
        // With no days loaded the view is not called, so whatever free times it already shows stay
        // in place.
        if (!fullCalendar.calendar.days.isEmpty()) {
            val days = fullCalendar.calendar.days
            // If position is 5 but the month has only 4 days (lastIndex 3), day 3's sessions are
            // used.
            val calendarItems = getDefaultFreeTimeSet(days[selectedDatePosition.coerceAtMost(days.lastIndex)].sessions)
            // Keep only the first item for each start time
            val registryTimes = mutableSetOf<LocalDateTime>()
            val result = mutableListOf<CalendarItem>()
            for (calendarItem in calendarItems) {
                // add returns false for a start time already seen, and the list keeps its order.
                // For example, items at 10:00, 10:00 and 11:00 give the first 10:00 item and the
                // 11:00 item.
                if (registryTimes.add(calendarItem.times.first())) {
                    result.add(calendarItem)
                }
            }
            view.setFreeTimes(result)
        }
    }

    override fun fetchSuggestedFreeTimes() {
        if (!fullSuggestedCalendar.suggestedCalendar.days.isEmpty()) {
            val days = fullSuggestedCalendar.suggestedCalendar.days
            // Uses the same clamping as the default path, but suggested combinations are passed on
            // without removing duplicate times.
            val currentDay = days[selectedDatePosition.coerceAtMost(days.lastIndex)]
            view.setFreeTimes(getSuggestedTimeSet(currentDay.combinations))
        }
    }

    override fun fetchDates() {
        // The same empty check picks the path in onBookingDateClicked, so dates and free times
        // always come from one calendar type.
        if (additionalServiceIds.isEmpty())
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        else
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
    }

    override fun setSelectedDatePosition(position: Int) {
        selectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) fetchDefaultFreeTimes()
        else fetchSuggestedFreeTimes()
    }

    override fun onArrowLeftClicked() {
        // Going back stops at the current month. Both month and year are compared, so the same
        // month in another year still lets the user go back.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear && selectedMonth.year == LocalDateTime.now().year)
            return
        selectedMonth = selectedMonth.minusMonths(1)
        // On returning to the current month the present time is restored instead of midnight on
        // day one. From Apr 1 00:00 with now at Mar 14 10:00, minus one month gives Mar 1 00:00,
        // which is then replaced by Mar 14 10:00.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear && selectedMonth.year == LocalDateTime.now().year)
            selectedMonth = LocalDateTime.now()
        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun onArrowRightClicked() {
        // Later months start at midnight on day one so the whole month is requested.
        // For example, from Mar 14 10:00, one click gives Apr 1 00:00, and the request covers Apr
        // 1 00:00 to May 1 00:00.
        selectedMonth = selectedMonth.plusMonths(1).withDayOfMonth(1).withMillisOfDay(0)
        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        val subscriber = object: ResponseSubscriber<DefaultCalendarPaginationModel>() {
            override fun onSuccess(response: DefaultCalendarPaginationModel) {
                Timber.d("requestDefaultPaginationCalendar, onSuccess")
                // copy replaces only the recommended dates and the calendar, and keeps the
                // appointment. Free times are fetched afterwards, so they come from the new month
                // at the clamped position.
                fullCalendar = fullCalendar.copy(recommendedDates = response.recommendedDates, calendar = response.defaultCalendar)
                view.fillRecommendedDates(response.recommendedDates)
                fetchDefaultFreeTimes()
            }
            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestDefaultPaginationCalendar, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }

        // The work runs on the IO scheduler, and the callbacks come back on the main thread before
        // they touch the view.
        addSubscription(createDefaultPaginationCalendarRequest(fullCalendar.appointment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber))
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment): Observable<DefaultCalendarPaginationModel> {
        val recommendedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, selectedMonth, appointment.isGroupAppointment)
        // The range covers exactly one month from selectedMonth. From Mar 14 10:00 it runs to Apr
        // 14 10:00; from Apr 1 00:00 it runs to May 1 00:00.
        val calendarRequestModel = CalendarRequestModel(selectedMonth, selectedMonth.plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)

        // zip emits one model only after both requests respond, and an error from either one
        // reaches the subscriber's onError.
        return Observable.zip(getRecommendedDatesRequest(recommendedDatesRequestModel),
                              getDefaultCalendarRequest(calendarRequestModel),
                              { recommendedDates, defaultCalendar -> createDefaultCalendarPaginationModel(recommendedDates, defaultCalendar) })
    }

    private fun createDefaultCalendarPaginationModel(recommendedDates: List<RecommendedDate>,
                                                     defaultCalendar: DefaultCalendar): DefaultCalendarPaginationModel {
        return DefaultCalendarPaginationModel(recommendedDates, defaultCalendar)
    }

    override fun requestSuggestedPaginationCalendar() {
        val subscriber = object: ResponseSubscriber<SuggestedCalendarPaginationModel>() {
            override fun onSuccess(response: SuggestedCalendarPaginationModel) {
                Timber.d("requestSuggestedPaginationCalendar, onSuccess")
                // Mirrors the default path: only the recommended dates and the suggested calendar
                // are replaced, then free times are refreshed for the stored days.
                fullSuggestedCalendar = fullSuggestedCalendar.copy(recommendedDates = response.recommendedDates, suggestedCalendar = response.suggestedCalendar)
                view.fillRecommendedDates(response.recommendedDates)
                fetchSuggestedFreeTimes()
            }
            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestSuggestedPaginationCalendar, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }

        // Uses the same schedulers as the default request, so the view is only touched on the main
        // thread.
        addSubscription(createSuggestionPaginationCalendarRequest(fullSuggestedCalendar.appointment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber))
    }

    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment): Observable<SuggestedCalendarPaginationModel> {
        val recommendedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, selectedMonth, appointment.isGroupAppointment)
        // Uses the same one-month range and group flag as the default request; only the calendar
        // call differs.
        val calendarRequestModel = CalendarRequestModel(selectedMonth, selectedMonth.plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)

        return Observable.zip(getRecommendedDatesRequest(recommendedDatesRequestModel),
                              getSuggestedCalendarRequest(calendarRequestModel),
                              { recommendedDates, suggestedCalendar -> createSuggestedCalendarPaginationModel(recommendedDates, suggestedCalendar) })
    }

    private fun createSuggestedCalendarPaginationModel(recommendedDates: List<RecommendedDate>,
                                                     suggestedCalendar: SuggestedCalendar): SuggestedCalendarPaginationModel {
        return SuggestedCalendarPaginationModel(recommendedDates, suggestedCalendar)
    }

    companion object {
        private const val TAG = "SubstanceBookingCalendarPresenter"
    }
}
