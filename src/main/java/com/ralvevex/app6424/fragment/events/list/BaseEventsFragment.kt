/*
 * Shows a pull-to-refresh, paginated list of events, while subclasses supply the layout, the
 * toolbar title handling and the adapter. The host activity, cast to MenuController in onAttach,
 * supplies the brand colour and navigation. onViewCreated creates an EventsPresenter, sets up the
 * recycler and refresh layout, then starts the first load. The presenter answers through the
 * EventsContract.View callbacks: a full load replaces the adapter data, a page load appends to it,
 * and an error shows a toast. Clicks on list items come back to this fragment, which either
 * navigates or hands them to the presenter.
 */
package com.ralvevex.app6424.fragment.events.list

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.maps.MapActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.model.event.EventsResponseModel
import com.ralvevex.app6424.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.listener.PaginationScrollListener
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseEventsFragment :
        BaseFragment(),
        EventsContract.View {

    companion object {
        val TAG = "BaseEventsFragment"
        /**
         * Flipper child that holds the list; both success and error switch to it, so the list or
         * its empty placeholder becomes visible.
         */
        private val RECYCLER_VIEW_CHILD_ID = 1
    }
    
    protected val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.events_view_flipper)
    protected val swipeRefreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recyclerView: RecyclerViewWithEmptyPlaceholder by view(R.id.events_recycler_view)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    protected val paginationProgress: ProgressBar by view(R.id.pagination_progress)
    
    /**
     * Assigned in initRecycler; any callback that runs before onViewCreated would throw on this
     * lateinit.
     */
    protected lateinit var eventsAdapter: BaseEventAdapter
    protected lateinit var presenter: EventsContract.Presenter
    override fun getPresenter(): BasePresenter = presenter

    /**
     * Read by onViewCreated and the click handlers, so it must be set in onAttach before them.
     */
    protected lateinit var menuController: MenuController
    
    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun setToolbarTitle(title: String)
    abstract fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is built for each created view and must exist before initRecycler, which
        // binds presenter method references into the scroll listener.
        presenter = EventsPresenter(this, menuController)
        placeholder.setColor(menuController.getBrandColor())
        initRecycler()
        initRefreshLayout()
        presenter.loadEvents()
    }

    override fun onResume() {
        super.onResume()
        // If the server title is null or empty, the localized EVENTS string is used instead; for
        // example, "" gives the default.
        val serverTitle = presenter.serverTitle()
        val defaultTitle = getString(R.string.EVENTS)
        setToolbarTitle(serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh indicator and its animation before the presenter pauses, so a request
        // that is cut off does not leave it spinning.
        with(swipeRefreshLayout) {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        presenter.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the calendar item is consumed; any other item returns false and is left for other
        // handlers.
        when (item.itemId) {
            R.id.menu_item_calendar -> {
                menuController.getNavigationController().goEventsCalendar()
                return true
            }
        }
        return false
    }

    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        // Reset both loading indicators, because this path serves the first load and
        // pull-to-refresh alike.
        swipeRefreshLayout.isRefreshing = false
        paginationProgress.setVisible(false)
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Replaces all rows, unlike onLoadMoreEventsSuccess, which appends a page.
        eventsAdapter.setEvents(eventsResponseModel.data)
    }

    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        eventsAdapter.addEvents(eventsResponseModel.data)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        // Throws if the fragment is detached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
        paginationProgress.setVisible(false)
        swipeRefreshLayout.isRefreshing = false
        // On error, the list child is still shown, so the placeholder appears when no data was
        // loaded; notifyDataSetChanged redraws whatever rows remain.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        eventsAdapter.notifyDataSetChanged()
    }
    
    override fun onRefresh() {
        // Swipe refresh reloads through the same call as the first load, so its result replaces
        // the list.
        presenter.loadEvents()
    }

    override fun onEventItemClick(event: Event) {
        Timber.d("onEventItemClick")
        menuController.getNavigationController().goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        // Passes the fragment's context as it is, even when null.
        MapActivity.start(context, event.location, MapActivity.SHOW_LOCATION_MODE)
    }

    override fun updateEvent(eventId: Long) {
        eventsAdapter.updateEvent(eventId)
    }

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.getBrandColor())
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Overrides must call super, or eventsAdapter is never assigned and later adapter calls throw.
     */
    @CallSuper
    protected open fun initRecycler() {
        // On scroll, the listener uses the pagination progress bar as the bottom loader,
        // presenter.shouldLoadMore as the condition and presenter.loadMoreEvents as the action.
        val paginationScrollListener = PaginationScrollListener.Builder()
                .setBottomLoader(paginationProgress)
                .setBottomChecker(presenter::shouldLoadMore)
                .setBottomAction(presenter::loadMoreEvents)
                .build()

        recyclerView.let { recycler ->
            recycler.setHasFixedSize(true)
            // The placeholder serves as the recycler's empty view, so an empty adapter shows it
            // instead of a blank list.
            recycler.setEmptyView(placeholder)
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            // The fragment passes itself as all four listeners, so adapter clicks reach the
            // handlers above.
            eventsAdapter = getRecyclerAdapter(menuController, this, this, this, this)
            recycler.adapter = eventsAdapter
            recycler.addOnScrollListener(paginationScrollListener)
        }
    }
}
