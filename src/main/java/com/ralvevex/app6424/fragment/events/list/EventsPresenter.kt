/*
 * Runs the event list's network work and passes each result to the view. Pages are fetched with
 * the id of the last event already loaded as a cursor. Two flags track whether a request is in
 * flight and whether the server has reported the final page. All requests go through
 * addSubscription. Sharing and attend or unattend calls also pass through here.
 */
package com.ralvevex.app6424.fragment.events.list

import android.support.v4.app.Fragment

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.model.event.EventsResponseModel
import com.ralvevex.app6424.model.settings.NavigationItem
import com.ralvevex.app6424.model.tool.ShareMessageBuilder
import com.ralvevex.app6424.util.ShareHelper

import okhttp3.ResponseBody

class EventsPresenter(private val view: EventsContract.View, menuController: MenuController) : EventsContract.Presenter() {

    /**
     * Null until the first share. Each share replaces it, so onPause can cancel only the most
     * recent share task.
     */
    private var shareHelper: ShareHelper? = null

    private val requestManager: RequestManager = menuController.getRequestManager()
    private val menuController = menuController

    /**
     * Cursor for paging. It stays null until a non-empty page arrives, so calling loadMoreEvents
     * before then sends null, just as loadEvents does.
     */
    private var lastEventId: Long? = null
    private var isLast: Boolean = false
    /**
     * Set true when either page request starts and false in both its success and error callbacks.
     */
    private var isLoading: Boolean = false

    override fun serverTitle(): String? {
        // May be null if the menu config has no title for the EVENTS item.
        return menuController.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEvents() {
        isLoading = true
        // A null cursor asks for the first page.
        addSubscription(requestManager.getEvents(null, object : ResponseSubscriber<EventsResponseModel>() {

            override fun onSuccess(response: EventsResponseModel) {
                isLoading = false
                isLast = response.isLast
                // Only a non-empty page moves the cursor. For example, a page with ids 10, 7 and 3
                // sets lastEventId to 3, while an empty page leaves it as it was.
                response.data.takeIf { it.isNotEmpty() }?.let {
                    lastEventId = it[it.size - 1].id
                }
                // The flags are updated before the view is told, so shouldLoadMore called from the
                // view's callback already sees the new state.
                view.onGetEventsSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                isLoading = false
                view.onRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun loadMoreEvents() {
        isLoading = true
        // Continues from the last event of the previous page.
        addSubscription(requestManager.getEvents(lastEventId, object : ResponseSubscriber<EventsResponseModel>() {

            override fun onSuccess(response: EventsResponseModel) {
                isLoading = false
                isLast = response.isLast
                response.data.takeIf { it.isNotEmpty() }?.let {
                    lastEventId = it[it.size - 1].id
                }
                view.onLoadMoreEventsSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                isLoading = false
                view.onRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun shouldLoadMore(): Boolean {
        // True only when the last page is not yet known and no page request is running. For
        // example, isLast=false with isLoading=true gives false, which blocks duplicate page
        // requests.
        return isLast.not() && isLoading.not()
    }

    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        // The !! throws if the fragment has no context, so this must only run while the fragment
        // is attached.
        val message = ShareMessageBuilder.createShareEventMessage(fragment.context!!, menuController.appConfigStorage().appSettings().shareConfig, event)
        shareHelper = ShareHelper(fragment, message, null, null, menuController.appConfigStorage().appBrand())
        shareHelper!!.share()
    }

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        when {
            // true subscribes and false unsubscribes.
            isSubscribe -> subscribeEvent(eventId)
            else -> unSubscribeEvent(eventId)
        }
    }

    private fun subscribeEvent(eventId: Long) {
        // Attend requests leave isLoading alone, so they never block paging. On success the view
        // is given only the event id to refresh.
        addSubscription(requestManager.subscribeEvent(eventId, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) = view.updateEvent(eventId)

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) = view.onRequestError(errorId, errorMsg)
        }))
    }

    private fun unSubscribeEvent(eventId: Long) {
        addSubscription(requestManager.unSubscribeEvent(eventId, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) = view.updateEvent(eventId)

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) = view.onRequestError(errorId, errorMsg)
        }))
    }
}
