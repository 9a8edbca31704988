package com.ralvevex.app6424.fragment.booking.calendar.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app6424.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app6424.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app6424.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app6424.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app6424.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app6424.util.ColorButtonHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

/**
 * Blueberry booking calendar: a grid with a column per day and a row per start time, free slots
 * plain and taken ones marked, under the row of dates and beside the column of times. Scrolling to
 * its end loads the next month.
 */
class BlueberryBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.BlueberryView {

    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var calendarLayoutManager: GridLayoutManager
    private val statusBar: View by view(R.id.blueberry_status_bar)
    private val recyclerCalendar: RecyclerView by view(R.id.recycler_calendar)

    /**
     * Cells in each day's column, one per time row.
     */
    private var timesCount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
        ColorButtonHelper.setColorSimpleButton(menuController.brandColor, nextButton)
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>):
            BlueberryBookingCalendarPresenter =
            BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter(): SubstanceBookingStaffAdapter =
            SubstanceBookingStaffAdapter(menuController, this)

    override fun getRecommendedDatesAdapter(): BlueberryRecommendedDateAdapter =
            BlueberryRecommendedDateAdapter(menuController, this)

    override fun getDatesAdapter(): BlueberryBookingDateAdapter = BlueberryBookingDateAdapter(menuController)

    /**
     * Sets up the times column and the grid whose rows they are.
     */
    override fun initTimesRecycler() {
        recyclerTimes.layoutManager = LinearLayoutManager(activity)
        recyclerTimes.isNestedScrollingEnabled = false
        bookingTimesAdapter = BlueberryBookingTimeAdapter()
        recyclerTimes.adapter = bookingTimesAdapter

        calendarLayoutManager = GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)
        recyclerCalendar.layoutManager = calendarLayoutManager
        recyclerCalendar.isNestedScrollingEnabled = false
        bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this)
        recyclerCalendar.adapter = bookingCalendarAdapter
        recyclerCalendar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onCalendarScrolled()
            }
        })
    }

    /**
     * Keeps the dates row and the month title on the first day in view, and asks for the next
     * month once the last day's column is in view.
     */
    private fun onCalendarScrolled() {
        val firstVisible = calendarLayoutManager.findFirstVisibleItemPosition()
        if (timesCount == 0 || firstVisible == RecyclerView.NO_POSITION) return
        val column = firstVisible / timesCount
        if (column < bookingDatesAdapter.itemCount) {
            dateLayoutManager.scrollToPositionWithOffset(column, 0)
            updateCurrentMonth(bookingDatesAdapter.getDateByPosition(column).monthOfYear().asText)
        }
        if (calendarLayoutManager.findLastVisibleItemPosition() >= bookingCalendarAdapter.itemCount - timesCount) {
            presenter.requestPaginationCalendar()
        }
    }

    override fun setMonthDates(calendarDates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(calendarDates)
        recyclerDates.scrollToPosition(0)
    }

    override fun addMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.addDates(dates)
    }

    override fun setTimes(times: List<LocalTime>) {
        timesCount = times.size
        calendarLayoutManager.spanCount = Math.max(times.size, 1)
        bookingTimesAdapter.setTimes(times)
    }

    override fun setCalendarItems(timeSlots: MutableList<CalendarItem>) {
        setCalendarItemsWithoutScroll(timeSlots)
        recyclerCalendar.scrollToPosition(0)
        recyclerDates.scrollToPosition(0)
    }

    /**
     * A new grid moves the cells, so the chosen slot is dropped with it.
     */
    override fun setCalendarItemsWithoutScroll(timeSlots: List<CalendarItem>) {
        bookingCalendarAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
        bookingCalendarAdapter.setCalendarItems(timeSlots)
    }

    override fun addCalendarItems(timesSlots: List<CalendarItem>) {
        bookingCalendarAdapter.addCalendarItems(timesSlots)
    }

    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")
        bookingCalendarAdapter.selectItem(position)
        bookingDatesAdapter.selectItem(position / timesCount)
        presenter.setSelectedCalendarItem(calendarItem)
    }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        super.onRecommendedDateItemClick(recommendedDate, position)
        val datePosition = bookingDatesAdapter.getItemPositionByValue(recommendedDate.date)
        if (datePosition >= 0) {
            calendarLayoutManager.scrollToPositionWithOffset(datePosition * timesCount, 0)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_blueberry

    companion object {

        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int, additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment {
            val fragment = BlueberryBookingCalendarFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_SERVICE_ID, serviceId)
            bundle.putIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS, ArrayList(additionalServiceIds))
            fragment.arguments = bundle
            return fragment
        }
    }
}
