/*
 * Loads calendar data for the view through the RequestManager. Each request runs on the io
 * scheduler, and its result is delivered on the Android main thread. Calendar items are cut down
 * to those with events before they reach the view. A full-calendar load zips the marks with that
 * time's events. Picking a date starts a by-date request that cancels the previous one. Once that
 * has happened, the event list from a full-calendar load is no longer shown.
 */
package com.ralvevex.app6424.fragment.events.calendar

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.model.event.EventCalendarItem
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.schedulers.Schedulers
import timber.log.Timber

class EventCalendarPresenter(
        private val view: EventCalendarContract.View,
        menuController: MenuController
) : EventCalendarContract.Presenter() {

    private val requestManager: RequestManager = menuController.getRequestManager()

    /**
     * Holds the latest by-date request. It is null until loadEventsByDate first runs and is never
     * set back to null, so it also records that a date has been picked.
     */
    private var eventsByDateSubscription: Subscription? = null

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        val subscriber = object : ResponseSubscriber<Pair<List<EventCalendarItem>, List<Event>>>() {
            override fun onSuccess(response: Pair<List<EventCalendarItem>, List<Event>>) {
                Timber.d("loadEventsFullCalendar, onSuccess")
                val eventsCalendar = response.first
                val newEventsCalendar = arrayListOf<EventCalendarItem>()
                // Only items whose isEventsExists is true are kept, so three items with one
                // flagged give a list of one.
                eventsCalendar.filterTo(newEventsCalendar) { it.isEventsExists }
                view.onLoadEventsCalendarSuccess(newEventsCalendar)
                // Calendar marks are delivered before the event list for the same time. The list is
                // dropped once a date has been picked, so it cannot replace that date's events.
                if (eventsByDateSubscription == null) view.onLoadEventsSuccess(response.second)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("loadEventsFullCalendar, onError")
                view.onLoadEventsError(errorId, errorMsg)
            }
        }

        // zip emits one pair only after both requests emit. If either request fails, onError runs
        // once and neither list reaches the view.
        val observable = Observable.zip(requestManager.getEventsCalendar(timeInMillis),
                requestManager.getEventByDate(timeInMillis),
                Func2<List<EventCalendarItem>, List<Event>, Pair<List<EventCalendarItem>, List<Event>>> { t1, t2 -> t1 to t2 })
        addSubscription(getRequestSubscription(observable, subscriber))
    }

    override fun loadEventsCalendar(timeInMillis: Long) {
        val subscriber = object : ResponseSubscriber<List<EventCalendarItem>>() {
            override fun onSuccess(response: List<EventCalendarItem>) {
                Timber.d("loadEventsCalendar, onSuccess")
                val newEventsCalendar = arrayListOf<EventCalendarItem>()
                // This uses the same filter as the full load, so marks appear only on days that
                // have events.
                response.filterTo(newEventsCalendar) { it.isEventsExists }
                view.onLoadEventsCalendarSuccess(newEventsCalendar)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("loadEventsCalendar, onError")
                view.onLoadEventsError(errorId, errorMsg)
            }
        }
        val observable = requestManager.getEventsCalendar(timeInMillis)
        addSubscription(getRequestSubscription(observable, subscriber))
    }

    override fun loadEventsByDate(timeInMillis: Long) {
        val subscriber = object : ResponseSubscriber<List<Event>>() {
            override fun onSuccess(response: List<Event>) {
                Timber.d("loadEventsByDate, onSuccess")
                view.onLoadEventsSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("loadEventsByDate, onError")
                view.onLoadEventsError(errorId, errorMsg)
            }
        }
        // Cancels the earlier date request, so if the user picks day 3 and then day 4 quickly,
        // only day 4's events reach onLoadEventsSuccess. The cancelled subscription stays in the
        // set passed to addSubscription.
        eventsByDateSubscription?.unsubscribe()
        val observable = requestManager.getEventByDate(timeInMillis)
        val subscription = getRequestSubscription(observable, subscriber)
        // The subscription is stored before it is registered, so the full-calendar success check
        // sees it immediately.
        eventsByDateSubscription = subscription
        addSubscription(subscription)
    }

    /**
     * Network work runs on the io scheduler, while every subscriber callback, and so every view
     * update, runs on the main thread.
     */
    private fun <T> getRequestSubscription(observable: Observable<T>, subscriber: ResponseSubscriber<T>): Subscription {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }
}
