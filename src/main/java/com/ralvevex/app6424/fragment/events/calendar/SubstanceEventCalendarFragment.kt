/*
 * Adapts the shared event calendar screen with its own toolbar, fonts, event list adapter and
 * empty-state image. When a day is picked on the calendar widget, it is turned into a millisecond
 * timestamp and handed to the presenter. Each successful load then updates the empty image from
 * the list size.
 */
package com.ralvevex.app6424.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class SubstanceEventCalendarFragment() : BaseEventCalendarFragment() {

    override val HEADER_FONT_PATH = "fonts/substance/Avenir-Black.ttf"
    override val TEXT_FONT_PATH = "fonts/substance/Avenir-Roman.ttf"

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emptyView: ImageView by view(R.id.empty_view)
    /**
     * Created on first access, not at construction, from the menu controller and this fragment.
     */
    override val recyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override fun getLayoutRes() = R.layout.fragment_event_calendar_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // The custom toolbar is set up before the base view setup runs.
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()
        calendarView.apply {
            // Posting defers the listener registration until the view's message queue runs it,
            // after the base calendar setup has returned.
            post {
                setOnDateChangedListener(object : OnDateSelectedListener {
                    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
                        val pickedDate = Calendar.getInstance(Locale.getDefault())
                        // Only year, month and day are set, so the other fields keep the current
                        // time. Picking a day at 14:30 gives that day at 14:30 local time.
                        pickedDate.set(date.year, date.month, date.day)
                        presenter.loadEventsByDate(pickedDate.timeInMillis)
                    }
                })
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)
        // Passes true for an empty result and false otherwise.
        emptyView.setVisible(events.isEmpty())
    }

    companion object {
        val TAG = "SubstanceEventCalendarFragment"

        fun newInstance(): SubstanceEventCalendarFragment {
            return SubstanceEventCalendarFragment()
        }
    }
}
