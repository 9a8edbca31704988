/*
 * Shows the details of one appointment in an abstract fragment that subclasses finish by supplying
 * the layout, divider drawable, deposit and discount texts and toolbar setup. When the view is
 * created it reads the appointment id from its arguments, sets up the toolbar, both lists and the
 * decline button, then builds a presenter and asks it for the appointment. The presenter replies
 * through the contract callbacks. A received appointment fills the screen, an error shows a toast,
 * and a successful decline marks the stored appointment cancelled and leaves the screen.
 */
package com.ralvevex.app6424.fragment.history.myappointmentinfo

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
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
import com.ralvevex.app6424.model.history.appointment.AppointmentModel
import com.ralvevex.app6424.model.history.appointment.AppointmentService
import com.ralvevex.app6424.model.history.appointment.AppointmentStaff
import com.ralvevex.app6424.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app6424.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app6424.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app6424.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app6424.util.getDefaultDate
import com.ralvevex.app6424.util.msToHours
import com.ralvevex.app6424.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.android.showInfoToast
import com.ralvevex.app6424.util.extension.android.showSuccessToast
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.toast.showErrorToast

import org.joda.time.DateTimeZone

import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    /**
     * Assigned in onViewCreated, after the views and adapters exist, so presenter callbacks find
     * them ready.
     */
    private lateinit var presenter: BaseMyAppointmentInfoContract.Presenter

    override fun getPresenter(): BaseMyAppointmentInfoContract.Presenter = presenter

    @get:LayoutRes
    abstract val layoutId: Int

    @get:DrawableRes
    protected abstract val drawableDividerId: Int

    /**
     * Read in initContent only after appointment has been assigned, so subclass getters may use
     * appointment.
     */
    protected abstract val depositAmountText: String
    protected abstract val discountAmountText: String

    protected lateinit var menuController: MenuController
    /**
     * Holds the last model passed to initContent; the decline click handler and
     * onAppointmentDeclined both read it.
     */
    protected lateinit var appointment: AppointmentModel

    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter

    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)
    private val appointmentId: TextView by view(R.id.appointment_id)
    private val appointmentDate: TextView by view(R.id.appointment_date)
    private val depositAmount: TextView by view(R.id.deposit_amount)
    private val discountAmount: TextView by view(R.id.discount_amount)
    private val declineBookingBtn: Button by view(R.id.decline_booking_button)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val serviceRecycler: RecyclerView by view(R.id.service_recycler)
    private val staffRecycler: RecyclerView by view(R.id.staff_recycler)

    companion object {

        val TAG = "BaseMyAppointmentInfoFragment"

        private val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"

        // Index of the flipper child that is shown once the request finishes, on success and on
        // error alike.
        private val CONTENT_CHILD = 1

        // The key written here is read back with getInt in onViewCreated.
        fun getArgumentsBundle(appointmentId: Int): Bundle = Bundle().apply {
            putInt(APPOINTMENT_ID_EXTRA, appointmentId)
        }
    }

    protected abstract fun initToolbar()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Throws if no arguments were set; if the key is missing, Bundle.getInt returns 0.
        val appointmentId = arguments!!.getInt(APPOINTMENT_ID_EXTRA)
        initToolbar()
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()
        // The presenter gets the request manager from the host activity, and the request starts
        // only after the whole UI is wired.
        presenter = BaseMyAppointmentInfoPresenter(this, menuController.requestManager)
        presenter.requestAppointmentInfo(appointmentId)
    }

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    private fun initRecyclers() {
        serviceRecycler.layoutManager = LinearLayoutManager(serviceRecycler.context)
        // Each list gets its own decorator instance built from the same subclass-chosen drawable.
        val dividerDecorator = LineDividerItemDecorator(ContextCompat.getDrawable(serviceRecycler.context!!, drawableDividerId))
        serviceRecycler.addItemDecoration(dividerDecorator)
        recyclerAdapterService = MyBookingServiceAdapter(menuController)
        serviceRecycler.adapter = recyclerAdapterService
        staffRecycler.layoutManager = LinearLayoutManager(staffRecycler.context)
        val dividerDecorator2 = LineDividerItemDecorator(ContextCompat.getDrawable(staffRecycler.context!!, drawableDividerId))
        staffRecycler.addItemDecoration(dividerDecorator2)
        recyclerAdapterStaff = MyBookingStaffAdapter(menuController)
        staffRecycler.adapter = recyclerAdapterStaff
    }

    private fun initDeclineButton() {
        menuController.mainTemplate.initButton(declineBookingBtn, menuController)
        declineBookingBtn.setOnClickListener {
            // The model's isAbleToCancel flag decides between the confirmation dialog and the info
            // toast.
            if (appointment.isAbleToCancel) {
                showWouldLikeToDeclineDialog()
            } else {
                showCantDeclineToast()
            }
        }
    }

    /**
     * Overriders must call super, since this assigns appointment and fills the shared fields.
     */
    @CallSuper
    protected open fun initContent(response: AppointmentModel) {
        appointment = response
        appointmentId.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDate.text = getString(R.string.ORDER_DATE_WITH_TEXT, response.bookingDate.getDefaultDate())
        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)
        depositAmount.text = depositAmountText
        discountAmount.text = discountAmountText
        // The decline button is visible only for BOOKED appointments; every other status hides it.
        declineBookingBtn.setVisible(response.status == AppointmentModel.Status.BOOKED)
    }

    private fun initRecyclerServices(services: List<AppointmentService>) {
        recyclerAdapterService.setModelList(services)
    }

    private fun initRecyclerStaff(staffs: List<AppointmentStaff>) {
        // takeIf turns an empty list into null, so the elvis branch hides the staff list. With two
        // staff members the list is shown and filled instead.
        staffs.takeIf { !it.isEmpty() }?.run {
            staffRecycler.setVisible(true)
            recyclerAdapterStaff.setModelList(this)
        } ?: staffRecycler.setVisible(false)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Switches to the content child on failure too, so the screen does not stay on the other
        // flipper child.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAppointmentDeclined() {
        Timber.d("onAppointmentDeclined")
        showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
        // The local status is updated before leaving, so anything still holding this model sees it
        // as cancelled.
        appointment.setStatusCancelled()
        // The booking date is read as a UTC instant and passed to the calendar dialog as epoch
        // milliseconds.
        AppointmentDeclineHelper.showDeclineCalendarDialog(context, appointment.bookingDate.toDateTime(DateTimeZone.UTC).millis)
        // Goes back right after the toast and the calendar dialog are started.
        activity!!.onBackPressed()
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL) { dialog -> dialog.dismiss() }
                .setPositiveButton(R.string.DECLINE) { dialog ->
                    dialog.dismiss()
                    // Declining uses the reference number, not the booking id shown on screen.
                    presenter.requestDeclineBooking(appointment.referenceNumber)
                }
                .show()
    }

    private fun showCantDeclineToast() {
        // The cancellation window comes from app settings in milliseconds and is converted to
        // hours for the message.
        val hours = msToHours(menuController.appConfigStorage().appSettings().bookingCancellationTimeMs())
        showInfoToast(getString(R.string.CANT_DECLINE_BEFORE_TIME, hours))
    }

    /**
     * The navigation drawer stays disabled on this detail screen.
     */
    override fun isDrawerEnabled(): Boolean = false
}
