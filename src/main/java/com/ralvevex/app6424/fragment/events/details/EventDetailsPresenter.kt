/*
 * Drives the event-details screen through requestManager. loadEventDetails records the id and
 * caches the returned event. onEventAttendClicked then chooses subscribe or unsubscribe from that
 * cached copy, flips its flags on success and tells the view, while any request error goes to
 * onRequestError. Calling onEventAttendClicked before a load has succeeded reads the uninitialized
 * lateinit event and throws. shareEvent builds the message from the app's share config and keeps
 * the ShareHelper so that onPause can cancel it.
 */
package com.ralvevex.app6424.fragment.events.details

import android.support.v4.app.Fragment

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.model.settings.NavigationItem
import com.ralvevex.app6424.model.settings.ShareConfig
import com.ralvevex.app6424.model.tool.ShareMessageBuilder
import com.ralvevex.app6424.util.ShareHelper

import okhttp3.ResponseBody

import timber.log.Timber

class EventDetailsPresenter(private val view: EventDetailsContract.View,
                            private val menuController: MenuController) : EventDetailsContract.Presenter() {

    private val requestManager = menuController.getRequestManager()
    /**
     * Stays -1 until loadEventDetails runs, and subscribe and unsubscribe send whatever value it
     * holds at the time.
     */
    private var eventId = NO_EVENT_ID
    private lateinit var event: Event

    /**
     * Null until the first share; each share replaces it, so onPause cancels only the latest one.
     */
    private var shareHelper: ShareHelper? = null

    override fun serverTitle() = menuController.menuConfigStorage()
        .findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails")

        this.eventId = eventId
        addSubscription(requestManager.getEventDetails(eventId, object : ResponseSubscriber<Event>() {

            override fun onSuccess(response: Event) {
                Timber.d("loadEventDetails, onSuccess")
                // The event is cached before the view is notified, so any attend click from then
                // on sees this event.
                event = response
                view.onLoadEventSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("loadEventDetails, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun onEventAttendClicked() {
        // For example, if isSubscribed is false a click sends subscribe, and once that succeeds
        // the cached flag becomes true, so the next click unsubscribes. While a request is in
        // flight the flag is unchanged, so a second click repeats the same request.
        if (!event.isSubscribed) {
            subscribe()
        } else {
            unSubscribe()
        }
    }

    private fun subscribe() {
        Timber.d("subscribe")
        addSubscription(requestManager.subscribeEvent(eventId, object : ResponseSubscriber<ResponseBody>() {

            override fun onSuccess(response: ResponseBody) {
                Timber.d("subscribe, onSuccess")
                // The response body is not read. Both flags are negated, so canSubscribe true with
                // isSubscribed false becomes false and true.
                event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
                view.onSubscribeSuccess()
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("subscribe, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }))
    }

    private fun unSubscribe() {
        Timber.d("unSubscribe")
        addSubscription(requestManager.unSubscribeEvent(eventId, object : ResponseSubscriber<ResponseBody>() {

            override fun onSuccess(response: ResponseBody) {
                Timber.d("unSubscribe, onSuccess")
                event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
                view.onUnSubscribeSuccess()
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("unSubscribe, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        // Throws if the fragment has no context, that is, if it is not attached.
        val context = fragment.context!!
        val settings = menuController.appConfigStorage().appSettings()
        val shareConfig: ShareConfig = settings.shareConfig
        val message = ShareMessageBuilder.createShareEventMessage(context, shareConfig, event)

        shareHelper = ShareHelper(fragment, message, null, null, menuController.appConfigStorage().appBrand())
        shareHelper!!.share()
    }

    companion object {

        private const val NO_EVENT_ID = -1L
    }
}
