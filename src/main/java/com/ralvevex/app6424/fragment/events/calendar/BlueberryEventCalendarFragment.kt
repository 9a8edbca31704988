/*
 * Shows the calendar screen with its own layout, fonts, toolbar and sliding panel, and puts a date
 * label over the event list. The label shows today when the view is created and changes to the
 * picked day when the user taps the calendar. A tap also asks the presenter for that day's events.
 * Each finished load shows or hides the empty-state container before the base fragment gets the
 * list.
 */
package com.ralvevex.app6424.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app6424.util.spaceDate
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.android.setVisible
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {

        fun newInstance(): BlueberryEventCalendarFragment {
            return BlueberryEventCalendarFragment()
        }

        /**
         * Zero, so the sliding panel draws no shadow.
         */
        private val SLIDING_PANEL_SHADOW_HEIGHT = 0
    }

    override fun getLayoutRes(): Int = R.layout.fragment_event_calendar_blueberry

    override val HEADER_FONT_PATH = "fonts/blueberry/Montserrat-Medium.ttf"
    override val TEXT_FONT_PATH = "fonts/blueberry/Montserrat-Regular.ttf"

    private val statusBar: View by view(R.id.status_bar)
    private val slidingLayout: SlidingUpPanelLayout by view(R.id.sliding_layout)
    private val dateView: TextView by view(R.id.date)
    private val containerEmpty: LinearLayout by view(R.id.container_empty)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // The toolbar and status bar are set up before super.onViewCreated runs, and the panel and
        // date label are set up after it.
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initSlidingLayout()
        // Until a day is picked, the label shows the current date.
        val time = LocalDateTime.now()
        dateView.text = time.spaceDate
    }

    private fun initSlidingLayout() {
        slidingLayout.shadowHeight = SLIDING_PANEL_SHADOW_HEIGHT
        // getDimension gives pixels as a float, and toInt drops the fraction, so 96.7 becomes 96.
        slidingLayout.panelHeight = slidingLayout.resources.getDimension(
                R.dimen.events_calendar_panel_height).toInt()
    }

    /**
     * The adapter is built on first access. The cast throws ClassCastException at that point if
     * this fragment does not implement the click listener.
     */
    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController,
                this as EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener)
    }

    override fun initCalendarView() {
        super.initCalendarView()
        val calendarView = calendarView
        // The listener is set inside a posted runnable, so it is registered only after the work
        // already queued on the view has run. It then replaces any date listener set before it.
        calendarView.post {
            calendarView.setOnDateChangedListener(object : OnDateSelectedListener {
                override fun onDateSelected(view: MaterialCalendarView, calendarDay: CalendarDay, selected: Boolean) {
                    // Selected date with the current time of day
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    calendar.set(calendarDay.year, calendarDay.month, calendarDay.day)
                    dateView.text = LocalDateTime.fromCalendarFields(calendar).spaceDate
                    // The selected flag is ignored, so deselecting a day also loads events for it.
                    // The millis sent are a moment inside the picked day, not its midnight.
                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            })
        }
    }

    override fun setToolbarTitle(title: String) {
        // The incoming title is ignored, and the toolbar always shows the CALENDAR string.
        toolbar.title = getString(R.string.CALENDAR)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        // An empty list shows the empty container, and a non-empty list hides it.
        containerEmpty.setVisible(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }
}
