/*
 * Base screen that lists the booking services of one category, leaving the layout, toolbar title
 * and adapter to subclasses. onAttach takes the MenuController from the host activity.
 * onViewCreated then reads the category id, builds the presenter, sets up the list and
 * swipe-to-refresh, and starts the first request, so it relies on onAttach having run first. The
 * presenter answers through the success and error callbacks, which stop the refresh spinner and
 * flip to the list. Tapping an item either opens the booking calendar or, if it has additional
 * services, selects it in place.
 */
package com.ralvevex.app6424.fragment.booking.services

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingServicesFragment : BaseFragment(), BookingServicesContract.View {

    companion object {
        val TAG = BaseBookingServicesFragment::class.java.simpleName
        /**
         * Both result callbacks flip to this child index, so every subclass layout must put the
         * list at this position in its ViewFlipper.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
    }

    /**
     * Set in onAttach; reading it earlier throws an uninitialized-property exception.
     */
    protected lateinit var menuController: MenuController
    /**
     * Assigned in onViewCreated, so onResume and the click and refresh callbacks can rely on it,
     * but nothing earlier can.
     */
    protected lateinit var presenter: BookingServicesContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.service_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    abstract fun getLayoutRes(): Int

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // arguments!! throws when the fragment was created without arguments; if the key is
        // absent, getInt gives 0.
        val categoryId = arguments!!.getInt(EXTRA_CATEGORY_ID)
        presenter = BookingServicesPresenter(this, menuController, categoryId)

        placeholder.setColor(menuController.brandColor)

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))
        // The adapter is kept in a field so the result callbacks and item clicks can update it
        // later.
        recyclerAdapter = recyclerAdapter()
        recycler.setAdapter(recyclerAdapter)

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        // The list is requested again every time the view is created, for example on return from
        // the back stack.
        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val serverTitle = presenter.serverTitle()
        val defaultTitle = getString(R.string.SERVICES)
        // For example, a null or empty server title falls back to the localized SERVICES string.
        setToolbarTitle(serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle)
    }

    abstract fun setToolbarTitle(title: String)

    abstract fun recyclerAdapter(): BaseBookingServiceAdapter

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner and its animation so a refresh in progress does not stay visible after
        // the screen pauses.
        refreshLayout.setRefreshing(false)
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.setRefreshing(false)
        // On error the list stays visible with whatever the adapter already held; only the success
        // path replaces the items.
        viewFlipper.setDisplayedChild(RECYCLER_VIEW_CHILD_ID)
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.setRefreshing(false)
        viewFlipper.setDisplayedChild(RECYCLER_VIEW_CHILD_ID)
        placeholder.showText()
        // context!! throws if the error arrives after the fragment has been detached.
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Subclasses that override this must call super so navigation and selection still happen.
     */
    @CallSuper override fun onBookingServiceItemClick(bookingService: BookingService, position: Int) {
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        // With no additional services the tap goes straight to the calendar with an empty list of
        // extras; otherwise the tap only records the selection.
        if (bookingService.additionalServices.isEmpty()) {
            menuController.navigationController.goBookingCalendar(bookingService.id, ArrayList())
        } else {
            // Tapping the item that is already selected does nothing, so the highlight and scroll
            // happen only when the selection changes.
            if (presenter.serviceId != bookingService.id) {
                presenter.serviceId = bookingService.id
                recyclerAdapter.selectItem(position)
                recycler.smoothScrollToPosition(position)
            }
        }
    }
}
