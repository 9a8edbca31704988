/*
 * Sets the contract between the event list screen and its presenter. The presenter loads and pages
 * events, shares them and handles attendance. The view implements the refresh, row-click and
 * drawer interfaces and receives the results.
 */
package com.ralvevex.app6424.fragment.events.list

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.model.event.EventsResponseModel
import com.ralvevex.app6424.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    abstract class Presenter : BasePresenter() {

        abstract fun loadEvents()

        abstract fun loadMoreEvents()

        /**
         * Lets the view ask whether another page may be requested right now.
         */
        abstract fun shouldLoadMore(): Boolean

        abstract fun onPause()

        abstract fun shareEvent(fragment: Fragment, event: Event)

        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)

        abstract fun serverTitle(): String?
    }

    /**
     * Combines every listener the list and swipe-refresh need, so one view object can be handed to
     * the adapter as all four click listeners.
     */
    interface View : SwipeRefreshLayout.OnRefreshListener, BaseEventAdapter.OnEventItemClickListener,
            BaseEventAdapter.OnEventShareItemClickListener, BaseEventAdapter.OnEventAttendItemClickListener,
            BaseEventAdapter.OnEventLocationClickListener, OnDrawerOptionEnabled {

        fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel)

        /**
         * Kept apart from onGetEventsSuccess so the view can tell a next page from a fresh list.
         */
        fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel)

        fun updateEvent(eventId: Long)

        /**
         * Both values are nullable, so the view must cope with an error that has no id or message.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }
}
