/*
 * Shows appointments in a paged, pull-to-refresh list and lets the user decline one. Once its view
 * exists, the fragment builds a presenter, requests the first page, and gives a bottom-scroll
 * listener this fragment, whose loadMoreItems fetches the next page. It tracks isLoading and
 * isLast to hold back overlapping or needless requests. Decline requests arrive as EventBus
 * events. A confirmed decline stores the appointment and its position, and the presenter's success
 * callback then uses them to update the row and clear the pending state. Errors from either
 * request stop any running refresh and show a snackbar whose retry posts a TryAgainEvent.
 */
package com.ralvevex.app6424.fragment.history.myappointmentlist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.BasePaginationListFragment
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.eventbus.TryAgainEvent
import com.ralvevex.app6424.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app6424.model.history.appointment.AppointmentModel
import com.ralvevex.app6424.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app6424.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app6424.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app6424.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app6424.util.ShowErrorSnackbarHelper
import com.ralvevex.app6424.util.msToHours
import com.ralvevex.app6424.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.showInfoToast
import com.ralvevex.app6424.util.extension.android.showSuccessToast
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTimeZone

import timber.log.Timber

class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    private val rootView: FrameLayout by view(R.id.content)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler_view)

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyAppointmentListContract.Presenter
    private lateinit var recyclerAdapter: MyAppointmentListAdapter

    /**
     * True from a user-started fetch until its success or error callback, and blocks further
     * load-more calls in the meantime.
     */
    private var isLoading: Boolean = false
    /**
     * Copied from each page response; once true, isNeedToLoadMore stays false until a later
     * response clears it.
     */
    private var isLast: Boolean = false

    /**
     * Pending decline, set only when the user confirms. Both fields must be non-null for
     * onAppointmentDeclined to act, and they are cleared afterwards.
     */
    private var appointmentToDecline: AppointmentModel? = null
    private var appointmentToDeclinePosition: Int? = null

    companion object {

        fun newInstance(): MyAppointmentListFragment {
            return MyAppointmentListFragment()
        }
    }

    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getAppointmentsPaginationInfo(true)
    }

    /**
     * Relies on menuController, so it must not be called before onAttach.
     */
    override fun getLayoutResId() = menuController.getMainTemplate().myAppointmentsListFragmentLayoutId

    override fun getPresenter(): MyAppointmentListContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Registered here and unregistered in onDestroyView, so decline events are handled only
        // while the view exists.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()

        val requestManager = menuController.getRequestManager()
        presenter = MyAppointmentListPresenter(this, requestManager)

        // Calls the presenter directly, so the first load neither sets isLoading nor starts the
        // refresh spinner.
        presenter.requestMyAppointmentsPaginationInfo(isPagination = false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // A pull-to-refresh reloads from the first page, which makes the presenter reset its
        // cursor.
        refreshLayout.setOnRefreshListener { getAppointmentsPaginationInfo(isPagination = false) }
        return refreshLayout
    }

    private fun initRecycler(): RecyclerView {
        val divider = ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(divider))

        val layoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = layoutManager

        recyclerAdapter = MyAppointmentListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The listener receives this fragment, whose isNeedToLoadMore and loadMoreItems decide on
        // and start the next page fetch.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))

        return recycler
    }

    /**
     * Shared by pull-to-refresh and load-more; it marks loading so that isNeedToLoadMore rejects
     * further pages until a callback resets it.
     */
    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        presenter.requestMyAppointmentsPaginationInfo(isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    // for EventBus
    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentReceived(event: DeclineAppointmentEvent) {
        Timber.d("onDeclineAppointmentReceived")
        val appointment = event.appointment()
        // Appointments that isAbleToCancel rejects get a toast naming the cancellation window
        // instead of the dialog.
        if (appointment.isAbleToCancel()) {
            showWouldLikeToDeclineDialog(appointment, event.position())
        } else {
            showCantDeclineToast()
        }
    }

    private fun showWouldLikeToDeclineDialog(appointment: AppointmentModel, pos: Int) {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, object : ConfirmationDialogBuilder.OnButtonClickListener {
                    override fun onClick(dialog: Dialog) = dialog.dismiss()
                })
                .setPositiveButton(R.string.DECLINE, object : ConfirmationDialogBuilder.OnButtonClickListener {
                    // Stores the appointment and list position before sending the request, because
                    // the success callback takes no arguments and reads them from these fields.
                    override fun onClick(dialog: Dialog) {
                        dialog.dismiss()
                        appointmentToDecline = appointment
                        appointmentToDeclinePosition = pos
                        presenter.requestDeclineBooking(appointment.getReferenceNumber())
                    }
                })
                .show()
    }

    private fun showCantDeclineToast() {
        Timber.d("showCantDeclineToast")
        // The app setting is in milliseconds, and msToHours converts it for the
        // CANT_DECLINE_BEFORE_TIME format argument.
        val message = getString(R.string.CANT_DECLINE_BEFORE_TIME,
                msToHours(menuController.appConfigStorage()
                        .appSettings()
                        .bookingCancellationTimeMs()))
        showInfoToast(message)
    }

    override fun onAppointmentDeclined() {
        if (appointmentToDecline != null && appointmentToDeclinePosition != null) {
            Timber.d("onAppointmentDeclined, id ${appointmentToDecline?.getBookingInfoId()}, pos $appointmentToDeclinePosition")
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            // The adapter updates the row at the stored position; the model is still needed below
            // for its booking date.
            recyclerAdapter.declineAppointment(appointmentToDeclinePosition!!)

            val bookingDate = appointmentToDecline!!.getBookingDate()
            // The booking date is taken as UTC and handed to the calendar dialog as epoch
            // milliseconds.
            AppointmentDeclineHelper.showDeclineCalendarDialog(context, bookingDate.toDateTime(DateTimeZone.UTC).millis)

            // Clearing both fields makes a repeated success callback do nothing.
            appointmentToDecline = null
            appointmentToDeclinePosition = null
        }
    }

    /**
     * Used by both the page and decline requests. Loading state is reset only if the refresh
     * spinner is showing, which getAppointmentsPaginationInfo turns on.
     */
    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        if (refreshLayout.isRefreshing()) {
            refreshLayout.isRefreshing = false
            isLoading = false
        }
        // The snackbar's retry action only posts a TryAgainEvent, and this fragment has no
        // subscriber for it.
        ShowErrorSnackbarHelper.showSnackbar(rootView, errorId, errorMsg) { EventBus.getDefault().post(TryAgainEvent()) }
    }

    override fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<out AppointmentModel>,
                                                           isPagination: Boolean) {
        Timber.d("onAppointmentListReceived")
        refreshLayout.isRefreshing = false
        isLoading = false

        // Taken from every successful page, including a refresh, so a refresh can re-enable
        // load-more.
        isLast = response.isLast

        val data = response.data
        // Null or empty data on a first page hides the whole card and leaves the adapter untouched.
        if (data != null && !data.isEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updateAppointments(data, isPagination)
        } else if (!isPagination) {
            card.setVisible(false)
        }
    }
}
