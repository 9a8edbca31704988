/*
 * Runs a booking calendar screen and leaves the layout, the adapters, the presenter, the times
 * list and the toolbar title to subclasses. When the view is created, it reads the service id and
 * the additional service ids from the arguments, builds the presenter, sets up the lists, and asks
 * for the current month and the calendar. The presenter answers through the View callbacks. A
 * successful calendar response shows the list child and fills the staff (default case only) and
 * the recommended dates. That leads on to fetching dates and free times. Staff clicks fetch free
 * times again, recommended-date clicks scroll the date list, and the next button goes on only once
 * a calendar item is selected.
 */
package com.ralvevex.app6424.fragment.booking.calendar.fragment

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app6424.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.model.booking.single.FullCalendar
import com.ralvevex.app6424.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app6424.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app6424.recycler.adapter.booking.recommendeddate.BaseRecommendedDateAdapter
import com.ralvevex.app6424.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app6424.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseBookingCalendarFragment : BaseFragment(), BookingCalendarContract.View {

    /**
     * Set in onViewCreated, so getPresenter and every presenter call here need the view to have
     * been created first.
     */
    protected lateinit var presenter: BookingCalendarContract.Presenter
    /**
     * Taken from the host activity in onAttach and later used for the brand colour of the refresh
     * spinner and for navigation.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var bookingRecommendedDatesAdapter: BaseRecommendedDateAdapter
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter
    /**
     * Set in initDatesRecycler, so a subclass overriding that method must call super before it
     * touches this manager.
     */
    protected lateinit var dateLayoutManager: LinearLayoutManager

    override fun getPresenter(): BasePresenter = presenter

    protected val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.calendar_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recyclerStaff: RecyclerView by view(R.id.recycler_staff)
    protected val recyclerRecommendedDates: RecyclerView by view(R.id.recycler_recommended_dates)
    protected val recyclerDates: RecyclerView by view(R.id.recycler_date)
    protected val recyclerTimes: RecyclerView by view(R.id.recycler_time)
    protected val monthView: TextView by view(R.id.month)
    protected val nextButton: Button by view(R.id.next_button)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The host activity must be usable as a MenuController, because onViewCreated and the next
        // button rely on it.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initListeners()
        val bundle = arguments
        // Bundle.getInt gives 0 when the key is absent, so serviceId is null only when there are
        // no arguments at all; for example, arguments without this extra build a presenter for
        // service 0.
        val serviceId = bundle?.getInt(EXTRA_SERVICE_ID)
        val additionalServiceIds = bundle?.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)
        // Both values are forced non-null here, so the caller must always supply the arguments
        // bundle and the id list; the presenter has to exist before any of the calls below.
        presenter = getBookingCalendarPresenter(serviceId!!, additionalServiceIds!!)
        // The adapters are created before requestCalendar, so the success callbacks that fill them
        // find them already set.
        initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        presenter.fetchCurrentMonth()
        initStaffRecycler()
        initRecommendedDatesRecycler()
        initDatesRecycler()
        initTimesRecycler()
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // A pull to refresh lands in onRefresh, which requests the calendar again.
        refreshLayout.setOnRefreshListener(this)
        presenter.requestCalendar()
    }

    @CallSuper
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // The staff list is shown only when there are no additional services; for example, []
        // shows it and [5] hides it.
        recyclerStaff.setVisible(additionalServiceIds.isEmpty())
    }

    private fun initStaffRecycler() {
        recyclerStaff.setHasFixedSize(true)
        recyclerStaff.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerStaff.addItemDecoration(BookingSubstanceSpaceItemDecoration(recyclerStaff.context))
        bookingStaffAdapter = getStaffAdapter()
        recyclerStaff.adapter = bookingStaffAdapter
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.setHasFixedSize(true)
        recyclerRecommendedDates.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerRecommendedDates
                .addItemDecoration(BookingSubstanceSpaceItemDecoration(recyclerRecommendedDates.context))
        bookingRecommendedDatesAdapter = getRecommendedDatesAdapter()
        recyclerRecommendedDates.adapter = bookingRecommendedDatesAdapter
    }

    @CallSuper
    protected open fun initDatesRecycler() {
        recyclerDates.setHasFixedSize(true)
        dateLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerDates.layoutManager = dateLayoutManager
        bookingDatesAdapter = getDatesAdapter()
        recyclerDates.adapter = bookingDatesAdapter
    }

    @CallSuper
    protected open fun initListeners() {
        // The presenter is read only when the button is clicked, so setting this listener before
        // the presenter is assigned does no harm.
        nextButton.setOnClickListener {
            Timber.d("onNextButtonClick")
            if (presenter.getSelectedCalendarItem() != null) {
                menuController.getNavigationController().goBookingConfirm(presenter.getSelectedCalendarItem(),
                        presenter.getSelectedStaffId())
            } else {
                showErrorToast(context!!, R.string.SELECT_DATE)
            }
        }
    }

    abstract fun setToolbarTitle(title: String)

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val serverTitle = presenter.serverTitle()
        val defaultTitle = getString(R.string.CATEGORY)
        // A null or empty server title falls back to the CATEGORY string; for example, "" gives
        // the default title.
        val title = serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any spinner still running while paused; a later success or error callback also
        // clears it.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestCalendar()
    }

    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()
        // Only the default calendar carries staff; a suggested calendar leaves the staff adapter
        // as it was.
        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)
        fillRecommendedDates(response.recommendedDates)
        // Free times are requested after fillRecommendedDates has already started the dates fetch.
        presenter.fetchDefaultFreeTimes()
    }

    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()
        fillRecommendedDates(response.recommendedDates)
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        // Every calendar success goes through here, so each one triggers presenter.fetchDates as
        // well.
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
        presenter.fetchDates()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        refreshLayout.isRefreshing = false
        // An error also shows the list child, so the screen does not stay on another flipper
        // child; the old list contents stay visible.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthView.text = month
    }

    override fun onBookingStaffItemClick(staffId: Int, position: Int) {
        Timber.d("onBookingStaffItemClick")
        bookingStaffAdapter.selectItem(position)
        // The presenter stores the chosen staff before the fetch, so the default free times
        // reflect the new staff; the adapter highlight is changed first.
        presenter.setSelectedStaffId(staffId)
        presenter.fetchDefaultFreeTimes()
    }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")
        bookingRecommendedDatesAdapter.selectItem(position)
        // Finds the recommended date's position in the full date list so that list can scroll to
        // it; what happens when the date is missing depends on the adapter.
        val recommendedDatePosition = bookingDatesAdapter.getItemPositionByValue(recommendedDate.date)
        recyclerDates.smoothScrollToPosition(recommendedDatePosition)
    }

    /**
     * The navigation drawer is turned off while this screen is shown.
     */
    override fun isDrawerEnabled() = false

    abstract fun getLayoutRes(): Int
    abstract fun getStaffAdapter(): BaseBookingStaffAdapter
    abstract fun getRecommendedDatesAdapter(): BaseRecommendedDateAdapter
    abstract fun initTimesRecycler()
    abstract fun getDatesAdapter(): BaseBookingDateAdapter
    abstract fun getBookingCalendarPresenter(serviceId: Int,
                                             additionalServiceIds: List<Int>): BaseBookingCalendarPresenter

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName
        /**
         * The caller must put an int under this key; onViewCreated reads it.
         */
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        /**
         * The caller must put an integer ArrayList under this key, even an empty one, or
         * onViewCreated fails on the forced non-null.
         */
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
        // Index of the view flipper child that holds the recycler views
        private val RECYCLER_VIEW_CHILD_ID = 1
    }
}
