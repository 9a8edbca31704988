/*
 * Base screen for an events calendar, where subclasses supply the layout, toolbar title, fonts and
 * list adapter. onAttach takes the MenuController from the host activity. onViewCreated then
 * builds the presenter, sets up the calendar and list, and asks for the full calendar at the
 * current time. Presenter callbacks mark event days on the calendar, fill the list or show an
 * error toast, and a month change asks for that month. View fields are bound by id from the
 * inflated layout, so they are only usable while the view exists.
 */
package com.ralvevex.app6424.fragment.events.calendar

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.model.event.EventCalendarItem
import com.ralvevex.app6424.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

abstract class BaseEventCalendarFragment : BaseFragment(), EventCalendarContract.View {

    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var menuController: MenuController
    /**
     * Assigned in onViewCreated, so getPresenter called before the view is created throws.
     */
    protected lateinit var presenter: EventCalendarContract.Presenter
    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The host activity is expected to act as a MenuController, resolved through
        // CastHelper.castActivity.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter must exist before the load call below and before the month listener can
        // fire.
        presenter = EventCalendarPresenter(this, menuController)
        initCalendarView()
        initRecycler()
        // The first load uses the current time and calls the full-calendar variant, while later
        // month changes use loadEventsCalendar.
        presenter.loadEventsFullCalendar(Calendar.getInstance().getTimeInMillis())
    }

    abstract val recyclerAdapter: EventCalendarRecyclerAdapter

    @CallSuper
    open fun initCalendarView() {
        val calendarView = calendarView
        // Setup is posted so it runs once the view is attached; overrides must call super because
        // of @CallSuper.
        calendarView.post(Runnable {
            calendarView.setSelectionColor(menuController.brandColor)
            calendarView.setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
            calendarView.setCurrentDate(Calendar.getInstance())
            calendarView.setHeaderTextTypeFace(HEADER_FONT_PATH)
            calendarView.setTextTypeFace(TEXT_FONT_PATH)
            calendarView.setOnMonthChangedListener(OnMonthChangedListener({ widget, date ->
                val day = Calendar.getInstance(Locale.getDefault())
                // Calendar.set(year, month, date) changes only those fields, so the resulting
                // millis keep the current time of day on the chosen date.
                day[date.year, date.month] = date.day
                presenter.loadEventsCalendar(day.timeInMillis)
            }))
        })
    }

    private fun initRecycler() {
        val recycler = eventsRecycler
        recycler.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(recycler.context)
        recycler.setLayoutManager(layoutManager)
        recycler.setAdapter(recyclerAdapter)
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the title is applied again each time the fragment returns to the
        // foreground.
        setToolbarTitle(getString(R.string.CALENDAR))
    }

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.getNavigationController().goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>) {
        // Switches the flipper to the content child, index 1.
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        for (item in eventsCalendar) {
            // Each event day is marked selected; nothing here clears earlier selections, so marks
            // from previously loaded months remain.
            calendarView.setDateSelected(CalendarDay.from(item.day.toDate()), true)
        }
    }

    @CallSuper
    override fun onLoadEventsSuccess(events: List<Event>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // An empty result hides the list and leaves the adapter's previous events in place.
        eventsRecycler.setVisible(!events.isEmpty())
        if (!events.isEmpty()) {
            recyclerAdapter.setEvents(events)
        }
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // Errors also switch to the content child, so the flipper does not stay on its other child
        // after a failed load.
        viewFlipper.setDisplayedChild(CONTENT_VIEW_CHILD_ID)
    }

    /**
     * The navigation drawer is disabled on this screen.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    abstract val HEADER_FONT_PATH: String

    abstract val TEXT_FONT_PATH: String

    /**
     * Looked up by id from the fragment's root view through the view delegate.
     */
    protected val toolbar by view<Toolbar>(R.id.toolbar)

    protected val viewFlipper by view<ViewFlipper>(R.id.event_calendar_view_flipper)
    protected val calendarView by view<EventCalendarView>(R.id.calendar)
    protected val eventsRecycler by view<RecyclerView>(R.id.events_recycler)

    companion object {
        // Index of the content child inside the ViewFlipper.
        private const val CONTENT_VIEW_CHILD_ID = 1

        @JvmStatic
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName!!

    }
}
