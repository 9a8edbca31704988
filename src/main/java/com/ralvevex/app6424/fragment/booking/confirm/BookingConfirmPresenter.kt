/*
 * Presenter for the booking confirmation screen. Clicks on the cash and credit-card buttons set
 * paymentType, and a provider click sets paymentProvider; a confirm click then either books at
 * once (cash) or asks the view for a payment panel showing total and deposit (card), whose own
 * confirm books. Booking and coupon requests report back to the view through ResponseSubscriber
 * callbacks. runPayment routes a returned PurchaseResponse to a web payment screen or an AliPay
 * flow. findDiscountedServices replaces calendarItem with discounted prices, so totals computed
 * afterwards reflect the coupon.
 */
package com.ralvevex.app6424.fragment.booking.confirm

import android.app.Activity
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.fragment.shop.alipay.AliPayPaymentContract
import com.ralvevex.app6424.fragment.shop.alipay.AliPayPaymentPresenter
import com.ralvevex.app6424.model.booking.AppointmentType
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app6424.model.booking.payment.PaymentType
import com.ralvevex.app6424.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app6424.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app6424.model.shop.coupon.CouponModel
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.ralvevex.app6424.model.shop.purchase.PaymentProviderType
import com.ralvevex.app6424.model.shop.purchase.PurchaseResponse
import com.ralvevex.app6424.util.CurrencyUtils
import com.ralvevex.app6424.util.DurationUtils
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.toast.showErrorToast
import timber.log.Timber

class BookingConfirmPresenter(private val view: BookingConfirmContract.View,
                              private val menuController: MenuController,
                              private var calendarItem: CalendarItem,
                              private val selectedStaffId: Int)
    : BookingConfirmContract.Presenter() {

    companion object {
        private val TAG = BookingConfirmPresenter::class.java.simpleName

        /**
         * Sentinel for selectedStaffId meaning no staff member was picked; confirmBooking compares
         * against it when choosing whether to send a staff id.
         */
        private val NO_SELECTED_STAFF_ID = -1
        private val DEFAULT_PRICE_VALUE = 0.0
    }

    private val requestManager = menuController.requestManager

    /**
     * Only onCashButtonClicked and onCreditCardButtonClicked assign this, so calling
     * onConfirmButtonClicked or onPanelConfirmButtonClicked before either throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentType: PaymentType
    /**
     * -1 means no provider chosen yet; any negative value blocks the credit-card path in
     * onConfirmButtonClicked.
     */
    private var paymentProvider = -1

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    /**
     * Cash books immediately and always sends isFull as true. Credit card needs a provider first
     * and only opens the panel; the booking is sent later from onPanelConfirmButtonClicked. An
     * empty coupon string is sent as null.
     */
    override fun onConfirmButtonClicked(comment: String, coupon: String) {
        if (paymentType === PaymentType.CASH) {
            view.showConfirmButtonProgress()
            confirmBooking(comment, coupon.ifEmpty { null }, true)
        } else if (paymentType === PaymentType.CREDIT_CARD) {
            if (paymentProvider < 0) {
                view.showPaymentProviderError()
                return
            }
            view.showPaymentPanel(calculateTotalPrice(calendarItem), calculateDeposit(calendarItem))
        }
    }

    /**
     * isFull comes from the payment panel and tells the request whether the full amount is paid
     * rather than the deposit.
     */
    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, coupon.ifEmpty { null }, isFull)
    }

    private fun confirmBooking(comment: String, coupon: String?, isFull: Boolean) {
        Timber.d("confirmBooking")
        // The appointment type is decided by the first service alone, and first() throws if the
        // service list is empty.
        val appointmentType = if (calendarItem.services.first().isGroupAppointment)
            AppointmentType.Group else AppointmentType.Individual
        val bookingPaymentInfo = BookingPaymentInfo(paymentType, menuController.currency.id(), isFull, paymentProvider)
        // Index i pairs each service with calendarItem.staffs[i] and calendarItem.times[i], so
        // both lists need an entry for every service index.
        val bookingConfirmRequestModels = calendarItem.services.mapIndexed { i, bookingService ->
            // staff_id не передается, если сотрудник не выбран
            // и в списке персонала только один сотрудник
            var staffId: Int?
            if (selectedStaffId == NO_SELECTED_STAFF_ID && calendarItem.staffs.size == 1) {
                staffId = null
            } else {
                staffId = calendarItem.staffs[i].id
            }
            BookingConfirmModel(bookingService.id, staffId, calendarItem.times[i])
        }
        val confirmBookingRequest = BookingConfirmRequestModel(
                appointmentType, comment, coupon, bookingPaymentInfo,
                bookingConfirmRequestModels)
        // Success passes the possibly null PurchaseResponse to the view, which can then hand it to
        // runPayment; errors forward only the error id and message.
        addSubscription(requestManager.confirmBooking(confirmBookingRequest,
                object: ResponseSubscriber<PurchaseResponse>() {
                    override fun onSuccess(response: PurchaseResponse?) {
                        Timber.d("confirmBooking, onSuccess")
                        view.onRequestBookingConfirmSuccess(response)
                    }

                    override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                        Timber.e("confirmBooking, onError")
                        view.onRequestBookingConfirmError(errorId, errorMsg)
                    }
                }))
    }

    override fun applyBookingCoupon(couponText: String) {
        // The server receives the coupon text together with the ids of all booked services, so it
        // can decide which of them the coupon covers.
        val bookedServices = calendarItem.services.map { it.id }
        addSubscription(requestManager.applyBookingCoupon(couponText, bookedServices, object : ResponseSubscriber<CouponModel>() {
            override fun onSuccess(response: CouponModel) {
                Timber.d("applyBookingCoupon, onSuccess")
                view.onRequestApplyCouponSuccess(response)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("applyBookingCoupon, onError")
                view.onRequestApplyCouponError(errorId, errorMsg)
            }
        }))
    }

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        // NONE and four providers all open the web payment screen with the response's redirectUrl;
        // ALI_PAY runs the native flow; any other type does nothing.
        when (response.paymentProviderType) {
            PaymentProviderType.NONE,
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY ->
                menuController.navigationController.goWebPayment(response.redirectUrl, false)
            PaymentProviderType.ALI_PAY -> runAliPayPayment(activity, response)
            else -> { }
        }
    }

    private fun runAliPayPayment(activity: Activity, response: PurchaseResponse) {
        Timber.d(": onAlipayPayment")
        // The anonymous view maps AliPay success to the approved-payment screen and any failure to
        // a generic error toast on the given activity.
        val presenter = AliPayPaymentPresenter(object : AliPayPaymentContract.View {
            override fun onAlipayPaymentSuccess() {
                Timber.d(": onAlipayPaymentSuccess ")
                menuController.navigationController.goWebPaymentApproved(false)
            }

            override fun onAlipayPaymentError(message: String) {
                Timber.d(": onAlipayPaymentError %s", message)
                showErrorToast(activity, R.string.ERROR)
            }

            override fun getContext(): Activity {
                return activity
            }
        })
        presenter.runPayment(activity, response.parameters)
    }

    /**
     * Services with no prices are skipped; each other service adds its first price in the current
     * currency, or 0.0 if none matches. For example, services priced [USD 50, EUR 45] and [USD 30]
     * with EUR selected give 45.0 + 0.0 = 45.0.
     */
    private fun calculateTotalPrice(calendarItem: CalendarItem) =
            calendarItem.services
                    .filter { it.prices.isNotEmpty() }
                    .map {
                        it.prices.firstOrNull { price ->
                            price.currencyId == CurrencyUtils.currentCurrency(menuController).id()
                        }?.value ?: DEFAULT_PRICE_VALUE
                    }.sum()

    /**
     * Same rule as calculateTotalPrice but over deposits, so a service without a deposit in the
     * current currency adds 0.0.
     */
    private fun calculateDeposit(calendarItem: CalendarItem) =
            calendarItem.services
                    .filter { it.deposits.isNotEmpty() }
                    .map {
                        it.deposits.firstOrNull { price ->
                            price.currencyId == CurrencyUtils.currentCurrency(menuController).id()
                        }?.value ?: DEFAULT_PRICE_VALUE
                    }.sum()

    override fun findDiscountedServices(couponModel: CouponModel) {
        // The copy replaces the held calendarItem, so calculateTotalPrice and calculateDeposit,
        // and the prices passed to the view, use the discounted values from now on.
        calendarItem = calendarItem.copy(
                services = calendarItem.services.map { fetchServiceDiscount(it, couponModel) }
        )
        view.updateServices(calendarItem)
    }

    private fun fetchServiceDiscount(bookingService: BookingService, couponModel: CouponModel) =
        if (couponModel.applicantIds.contains(bookingService.id)) {
            // The percentage path is taken whenever percentDiscountAmount is non-null; otherwise
            // the fixed per-currency discounts apply.
            bookingService.copy(prices = couponModel.percentDiscountAmount?.let {
                // Если у купона есть процентная скидка, сначала применяется она
                fetchServiceDiscountByPercent(bookingService, couponModel) ?: fetchServiceDiscountByPriceValue(bookingService, couponModel)
            } ?: run {
                fetchServiceDiscountByPriceValue(bookingService, couponModel)
            }, oldPrices = bookingService.prices)
        } else {
            bookingService
        }

    private fun fetchServiceDiscountByPercent(bookingService: BookingService, couponModel: CouponModel) =
        bookingService.prices.map {
            // Each price in every currency is cut by the same percentage. For example, a value of
            // 80.0 with 25 becomes 80.0 - 0.8 * 25 = 60.0; a null percentage leaves the value
            // unchanged.
            Price(it.value - ((it.value / 100) * (couponModel.percentDiscountAmount ?: 0)), it.currencyId)
        }

    private fun fetchServiceDiscountByPriceValue(bookingService: BookingService, couponModel: CouponModel) =
        bookingService.prices.map { price ->
            val disc = couponModel.discounts.firstOrNull {
                price.currencyId == it.currencyId
            } ?: return@map price
            Price(price.value - disc.value, price.currencyId)
        }

    override fun getBlueberryTotalPrice(calendarItem: CalendarItem): String {
        val totalPrice = calculateTotalPrice(calendarItem)
        // Durations of all services are summed, formatted by DurationUtils and joined with the
        // total price as "duration / price".
        val duration = calendarItem.services.map { it.duration }.sum()
        return "${DurationUtils.getBookingServiceDuration(menuController.activity, duration)} / ${PriceFormatter.format(CurrencyUtils.currentCurrency(menuController), totalPrice)}"
    }

    /**
     * Same total as getBlueberryTotalPrice but without the duration part.
     */
    override fun getSubstanceTotalPrice(calendarItem: CalendarItem): String {
        val totalPrice = calculateTotalPrice(calendarItem)
        return PriceFormatter.format(CurrencyUtils.currentCurrency(menuController), totalPrice)
    }
}
