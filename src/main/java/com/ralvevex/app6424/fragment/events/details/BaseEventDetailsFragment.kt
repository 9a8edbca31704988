/*
 * Shows the details of one event, identified by a long id passed in the fragment arguments.
 * onAttach takes the menu controller from the hosting activity, and onViewCreated then builds the
 * presenter and asks it to load the event. The presenter answers through onLoadEventSuccess or
 * onRequestError, and each of these stops the refresh spinner and flips to the content child.
 * Subclasses supply the layout and the toolbar title, and may extend fillData, initViews and
 * setListeners as long as they call super.
 */
package com.ralvevex.app6424.fragment.events.details

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.FullscreenImageActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.toast.showErrorToast

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    companion object {
        val TAG = "BaseEventDetailsFragment"

        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"

        /**
         * Index of the ViewFlipper child shown once a request ends, on success and on error alike.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }

    /**
     * Assigned in onViewCreated, so onResume, onPause and onRefresh throw
     * UninitializedPropertyAccessException if they run before a view exists.
     */
    protected lateinit var presenter: EventDetailsContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    protected lateinit var menuController: MenuController

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.event_details_view_flipper)

    protected val swipeRefreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    protected val titleView: TextView by view(R.id.title)

    protected val descriptionView: TextView by view(R.id.description)

    protected val imageView: ImageView by view(R.id.image)

    protected val locationView: TextView by view(R.id.location)

    protected val containerAttend: LinearLayout by view(R.id.container_attend)

    protected val attendIconView: ImageView by view(R.id.attend_icon)

    protected val attendTextView: TextView by view(R.id.attend_text)

    protected val containerFinished: LinearLayout by view(R.id.container_finished)

    protected val placeholderView: View by view(R.id.placehoder)

    @LayoutRes
    abstract fun getLayoutRes() : Int

    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onAttach(activity: Activity) {
        super<BaseFragment>.onAttach(activity)

        // This must happen before onViewCreated, because both the presenter and the refresh
        // colours read menuController.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the calendar item would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutRes(), container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFragment>.onViewCreated(view, savedInstanceState)

        // A new presenter is built each time the view is recreated, with this fragment as its
        // view.
        presenter = EventDetailsPresenter(this, menuController)

        initRefreshLayout()
        // The non-null assertion throws if the fragment was created without arguments, and a
        // missing key makes getLong return 0.
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onResume() {
        super<BaseFragment>.onResume()

        // A null or empty server title falls back to the EVENTS string, so "" becomes the
        // localized "Events" text.
        val title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.EVENTS)
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")
        // The spinner state is cleared before the presenter pauses, so a pending load cannot leave
        // it showing.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()

        presenter.onPause()
    }

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // The fragment is its own listener, and onRefresh reloads the same event id.
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_calendar) {
            menuController.getNavigationController().goEventsCalendar()

            return true
        }

        // Any other item is reported as unhandled to the caller.
        return false
    }

    override fun onRefresh() {
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onLoadEventSuccess(event: Event) {
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID

        fillData(event)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        swipeRefreshLayout.isRefreshing = false
        // The content child is shown on error too, so the user sees whatever the views last held
        // instead of the first flipper child.
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }

    @CallSuper
    open fun fillData(event: Event) {
        // The image download starts before the text fields are filled, and it targets imageView
        // even when initViews hides it.
        menuController.getImageDownloader().downloadArtyGeekImage(event.image, imageView)

        titleView.text = event.name
        descriptionView.text = event.description

        // initViews and setListeners both receive the same event, and overriding subclasses must
        // keep calling super because of @CallSuper.
        initViews(event)
        setListeners(event)
    }

    @CallSuper
    open fun initViews(event: Event) {
        // The placeholder and the image are mutually exclusive, decided only by whether the event
        // has an image.
        placeholderView.setVisible(Utils.isEmpty(event.image))
        imageView.setVisible(!Utils.isEmpty(event.image))

        // The attend container needs a non-finished event, so it and the finished container are
        // never visible together.
        containerAttend.setVisible(isSubscribeAllowed(event) && !isEventFinished(event))
        containerFinished.setVisible(isEventFinished(event))
    }

    @CallSuper
    open fun setListeners(event: Event) {
        containerAttend.setOnClickListener {
            Timber.d("onAttendClicked")
            presenter.onEventAttendClicked()
        }

        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            // The lambda captures this call's event, and each reload replaces both listeners.
            FullscreenImageActivity.show(menuController.getActivity(), imageView, event.image)
        }
    }

    private fun isSubscribeAllowed(event: Event): Boolean {
        // True only when canSubscribe and isSubscribed are both non-null and differ, so true/false
        // and false/true pass, while true/true or any null fails.
        return event.canSubscribe == true && event.isSubscribed == false
               || event.canSubscribe == false && event.isSubscribed == true
    }

    // Without an end date an event counts as finished one day after its start
    private fun isEventFinished(event: Event): Boolean {
        return if (event.endDate != null) {
            // An endDate earlier than now marks the event finished.
            event.endDate!!.isBefore(LocalDateTime.now())
        } else {
            // For example, a start of 10:00 on one day counts as finished from just after 10:00
            // the next day.
            event.startDate.plusDays(1).isBefore(LocalDateTime.now())
        }
    }
}
