/*
 * Shows a booking category list that its presenter fills from the network and that the user can
 * refresh by swiping. onAttach takes the MenuController from the host activity. onViewCreated uses
 * it to create the presenter, colour the placeholder and refresh spinner, and attach the
 * subclass's adapter, then starts the first load. The presenter's success and error callbacks both
 * stop the spinner and flip to the recycler page. On success the adapter gets the visible
 * categories, and on error a toast is shown. Subclasses supply the layout, the adapter and the way
 * the title is shown.
 */
package com.ralvevex.app6424.fragment.booking.category

import android.app.Activity
import android.os.Bundle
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
import com.ralvevex.app6424.model.booking.BookingCategory
import com.ralvevex.app6424.recycler.adapter.booking.category.BaseBookingCategoryAdapter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingCategoryFragment : BaseFragment(), BookingCategoryContract.View {

    /**
     * Set in onAttach, which runs before onViewCreated. Both the presenter and the brand colours
     * read it there.
     */
    protected lateinit var menuController: MenuController

    /**
     * A new presenter is created on each onViewCreated, so onResume can read its title only once a
     * view has been created.
     */
    protected lateinit var presenter: BookingCategoryContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    /**
     * Filled by the subclass's recyclerAdapter() in onViewCreated. Only the success callback
     * pushes data into it.
     */
    private lateinit var recyclerAdapter : BaseBookingCategoryAdapter

    protected val toolbar by view<Toolbar>(com.google.android.gms.R.id.toolbar)

    protected val viewFlipper by view<ViewFlipper>(R.id.category_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // The layout comes from the subclass. attachToRoot is false because the fragment manager
        // adds the returned view to the container itself.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter holds this fragment as its view, so its callbacks touch the views bound
        // below.
        presenter = BookingCategoryPresenter(this, menuController)

        placeholder.setColor(menuController.brandColor)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerAdapter = recyclerAdapter()
        recycler.adapter = recyclerAdapter

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        // Starts the first load. The result arrives in onRequestBookingCategoriesSuccess or
        // onRequestBookingCategoriesError.
        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // When the server-provided booking title is null or empty, the localized CATEGORIES string
        // is used instead.
        val title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORIES)
        setToolbarTitle(title)
    }

    /**
     * Triggered by the swipe gesture. Both presenter callbacks reset isRefreshing, so the spinner
     * stops whichever way the request ends.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Resets the refresh indicator when the screen is paused, since a pending request's
        // callback may not clear it first.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    abstract fun recyclerAdapter() : BaseBookingCategoryAdapter
    abstract fun setToolbarTitle(title: String)

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Categories whose isVisible() is false are dropped here. For example, a response of five
        // categories with two hidden shows three rows.
        recyclerAdapter.setBookingCategories(bookingCategories.filter { it.isVisible() })
    }

    /**
     * The adapter keeps whatever it showed before. The toast is built from the string resource id
     * or the server message, either of which may be null.
     */
    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
    }

    abstract fun getLayoutRes() : Int

    override fun isDrawerEnabled() = true

    companion object {
        // Index of the flipper child holding the recycler
        private const val RECYCLER_VIEW_CHILD_ID = 1

        @JvmStatic
        val TAG : String = "BaseBookingCategoryFragment"
    }
}
