/*
 * Abstract booking confirmation screen. Subclasses supply the layout, the services adapter, the
 * payment panel and the button styling, while this base wires the views, reads the calendar item
 * and staff id from the arguments, and passes user actions to a BookingConfirmPresenter. The
 * presenter answers through the BookingConfirmContract.View callbacks. showConfirmButtonProgress
 * swaps the flipper to its progress child, and both booking result callbacks swap it back to the
 * button. A successful response either starts an external payment or ends the booking flow.
 */
package com.ralvevex.app6424.fragment.booking.confirm

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.activity.menu.PaymentCompletionHelper
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app6424.fragment.shop.finalize.PaymentTypeAdapter
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.settings.AppSettings
import com.ralvevex.app6424.model.shop.coupon.CouponModel
import com.ralvevex.app6424.model.shop.purchase.PaymentProvider
import com.ralvevex.app6424.model.shop.purchase.PurchaseResponse
import com.ralvevex.app6424.recycler.adapter.booking.confirmservice.BaseBookingConfirmServiceAdapter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.coupon.BaseCouponView

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(),
        BookingConfirmContract.View {

    companion object {
        /**
         * Sentinel checked in fillViews. Any other id shows the first staff of the calendar item,
         * and if the argument is missing, Bundle.getInt returns 0, not this value.
         */
        private const val NO_SELECTED_STAFF_ID = -1

        /**
         * Indexes into confirmViewFlipper's children, so they must match the child order declared
         * in the layout.
         */
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1

        /**
         * Argument keys read in onViewCreated. The calendar item is required, because the
         * arguments bundle is force-unwrapped there.
         */
        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"

        val TAG: String = BaseBookingConfirmFragment::class.java.simpleName!!
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerServices: RecyclerView by view(R.id.recycler_services)
    protected val recyclerPayments: RecyclerView by view(R.id.rv_payment_types)
    protected val totalPrice: TextView by view(R.id.total_time_price)
    protected val staffImage: CircleImageView by view(R.id.staff_image)
    protected val staffName: TextView by view(R.id.staff_name)
    protected val comment: TextInputEditText by view(R.id.comment)
    protected val cashButton: Button by view(R.id.cash)
    protected val creditCardButton: Button by view(R.id.credit_card)
    protected val confirmViewFlipper: ViewFlipper by view(R.id.button_view_flipper)
    protected val confirmButton: Button by view(R.id.confirm_button_booking)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val paymentTypeContainer: LinearLayout by view(R.id.ll_payment_type_container)

    /**
     * Button selected by the last onPaymentTypeClicked. It is null until the first click, so
     * nothing is unselected then.
     */
    private var prevClickedButton: Button? = null

    /**
     * These lateinit fields are assigned in onAttach, onViewCreated or showPaymentPanel. Reading
     * one earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var bookingConfirmServicesAdapter: BaseBookingConfirmServiceAdapter
    protected lateinit var presenter: BookingConfirmContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var appSettings: AppSettings
    /**
     * Only assigned in showPaymentPanel, so onConfirmButtonClicked relies on a panel having been
     * shown first.
     */
    protected lateinit var panelFragment: BasePaymentPanelFragment

    @LayoutRes abstract fun getLayoutRes(): Int
    abstract fun getServicesAdapter(): BaseBookingConfirmServiceAdapter
    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment
    abstract fun selectCashButton()
    abstract fun selectCreditCardButton()
    abstract fun selectPaymentItemButton(button: Button)
    abstract fun unSelectPaymentItemButton(button: Button)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Assigned here so onViewCreated can read app settings and build the presenter from it.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The order matters. Settings are needed by initPaymentRecycler and initViews, and the
        // presenter must exist before initViews calls it. The listeners only reach the presenter
        // later, on click.
        appSettings = menuController.appConfigStorage().appSettings()
        initListeners()
        initServicesRecycler()
        initPaymentRecycler()
        val calendarItem: CalendarItem = arguments!!.getParcelable(EXTRA_CALENDAR_ITEM)
        val selectedStaffId: Int = arguments!!.getInt(EXTRA_SELECTED_STAFF_ID)
        presenter = BookingConfirmPresenter(this, menuController, calendarItem, selectedStaffId)
        initViews(calendarItem)
        fillViews(calendarItem, selectedStaffId)
    }

    @CallSuper
    open fun initViews(calendarItem: CalendarItem) {
        // Payment buttons are shown only if some service has a non-empty price list. For example,
        // two services with empty prices hide both buttons even when settings allow cash and card.
        val isPaymentVisible: Boolean = calendarItem.services.any { it.prices.isNotEmpty() }
        cashButton.setVisible(appSettings.isCashPaymentAvailable() && isPaymentVisible)
        creditCardButton.setVisible(appSettings.isCreditCardPaymentAvailable() && isPaymentVisible)

        // The default choice does not depend on isPaymentVisible, so the presenter gets a payment
        // method even while the buttons are hidden. Cash wins when both methods are enabled.
        if (appSettings.isCashPaymentAvailable()) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable()) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }

        // The provider list opens at start only when card is the sole method, because only then is
        // card the default choice.
        if (appSettings.isCreditCardPaymentAvailable() && !appSettings.isCashPaymentAvailable()) {
            showPaymentTypes()
        }
    }

    private fun initListeners() {
        cashButton.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            hidePaymentTypes()
        }

        creditCardButton.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }

        confirmButton.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            val commentStr: String = comment.text.toString()
            val coupon: String = couponView.getCouponCode()
            presenter.onConfirmButtonClicked(commentStr, coupon)
        }
    }

    private fun showPaymentTypes() {
        paymentTypeContainer.setVisible(true)
        // The container is made visible before scaling up, so the grow animation can be seen.
        paymentTypeContainer.animate().scaleX(1f).scaleY(1f).start()
    }

    private fun hidePaymentTypes() {
        // Visibility is dropped only in the end action, after the shrink animation finishes, so
        // the container does not vanish abruptly.
        paymentTypeContainer.animate().scaleX(0f).scaleY(0f).withEndAction {
            paymentTypeContainer.setVisible(false)
        }.start()
    }

    private fun initServicesRecycler() {
        recyclerServices.setHasFixedSize(true)
        recyclerServices.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        bookingConfirmServicesAdapter = getServicesAdapter()
        recyclerServices.adapter = bookingConfirmServicesAdapter
    }

    private fun initPaymentRecycler() {
        val paymentAdapter = PaymentTypeAdapter(this)
        recyclerPayments.setHasFixedSize(true)
        recyclerPayments.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerPayments.adapter = paymentAdapter
        val paymentProviders: List<PaymentProvider> = appSettings.getPaymentProviders()
        // Providers come from app settings once, when the view is built. The adapter reports
        // clicks back through onPaymentTypeClicked.
        paymentAdapter.addAll(paymentProviders)
    }

    @CallSuper
    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)
        // With a chosen staff, the image and name come from the first entry of
        // calendarItem.staffs, and an empty staff list would throw NoSuchElementException.
        // Otherwise a placeholder image and the ANY label are shown.
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            menuController.imageDownloader.downloadArtyGeekImage(calendarItem.staffs.first().image, R.drawable.placeholder_user_image, staffImage)
            staffName.text = calendarItem.staffs.first().name
        } else {
            staffImage.setImageResource(R.drawable.placeholder_user_image)
            staffName.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set on every resume rather than once at creation.
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    override fun onApplyButtonClicked(couponText: String) {
        // An empty coupon is rejected locally with a toast and never reaches the presenter.
        if (Utils.isEmpty(couponText)) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.applyBookingCoupon(couponText)
    }

    // BookingConfirmContract.View

    override fun onRequestBookingConfirmSuccess(response: PurchaseResponse?) {
        // The button is restored before branching, so it reappears whether or not a payment
        // follows.
        confirmViewFlipper.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
        // A payment is started when the response has a redirect URL or non-empty parameters. For
        // example, a null response or one with both fields empty counts as a completed booking.
        if (response != null && (!response.redirectUrl.isNullOrEmpty() || !response.parameters.isNullOrEmpty())) {
            presenter.runPayment(menuController.activity, menuController, response)
            return
        }
        PaymentCompletionHelper.onBookingCompleted(menuController)
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        showErrorToast(context!!, errorId, errorMsg)
        confirmViewFlipper.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        // The coupon view is marked valid first. The presenter then works out the discounted
        // services, which come back through updateServices.
        couponView.onCouponVerifySuccess()
        presenter.findDiscountedServices(couponModel)
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // The adapter is refilled with the whole calendar item, the same way fillViews first loads
        // it.
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        confirmViewFlipper.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // A new panel is created on each call with the presenter's totals, and this fragment
        // listens for its confirm click.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        panelFragment.show(fragmentManager, BasePaymentPanelFragment.getTAG())
    }

    // BasePaymentPanelFragment.OnConfirmButtonClickListener

    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")
        // The panel is dismissed before the presenter is called. The comment and coupon are read
        // again here, so edits made while the panel was open are included.
        panelFragment.dismiss()
        val commentStr = comment.text.toString()
        val coupon: String = couponView.getCouponCode()
        presenter.onPanelConfirmButtonClicked(commentStr, coupon, isFull)
    }

    // PaymentTypeAdapter.OnPaymentTypeBtnListener

    override fun onPaymentTypeClicked(paymentProvider: Int, button: Button) {
        // Keeps at most one provider button selected. For example, clicking A and then B unselects
        // A and selects B before the presenter hears about B.
        prevClickedButton?.let { unSelectPaymentItemButton(it) }
        prevClickedButton = button
        selectPaymentItemButton(button)
        presenter.onPaymentTypeClicked(paymentProvider)
    }

    override fun onPaymentBtnInited(button: Button) {
        // Each provider button starts unselected as the adapter creates it.
        unSelectPaymentItemButton(button)
    }

    override fun showPaymentProviderError() {
        // Shown as an error toast using the payment type label string.
        showErrorToast(context!!, R.string.PAYMENT_TYPE_LABEL)
    }

    override fun isDrawerEnabled(): Boolean = false
}
