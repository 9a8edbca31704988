/*
 * Defines the MVP contract for the calendar screen. The View receives loaded events, the calendar
 * marks or an error, and it also handles item clicks and the drawer option. The Presenter starts
 * loads from a time in milliseconds.
 */
package com.ralvevex.app6424.fragment.events.calendar

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.model.event.EventCalendarItem
import com.ralvevex.app6424.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    interface View : EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener, OnDrawerOptionEnabled {

        fun onLoadEventsSuccess(events: List<Event>)
        fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>)
        /**
         * Either value may be null, so the view must handle an error that has no id or no message.
         */
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventsCalendar(timeInMillis: Long)
        abstract fun loadEventsFullCalendar(timeInMillis: Long)
        abstract fun loadEventsByDate(timeInMillis: Long)
    }

}
