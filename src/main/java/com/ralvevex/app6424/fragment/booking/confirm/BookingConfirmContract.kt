/*
 * Defines the contract between the booking confirmation screen and its presenter. The View
 * receives the presenter's results: confirmation and coupon outcomes, payment-provider errors,
 * progress, service refreshes and the payment panel. The View also extends the coupon,
 * payment-panel and payment-type listener interfaces, so those widgets report clicks to the
 * screen. The Presenter is abstract and inherits from BasePresenter, and its methods take user
 * actions and return formatted prices.
 */
package com.ralvevex.app6424.fragment.booking.confirm

import android.app.Activity
import android.support.annotation.StringRes
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.fragment.shop.finalize.PaymentTypeAdapter
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.shop.coupon.CouponModel
import com.ralvevex.app6424.model.shop.purchase.PurchaseResponse
import com.ralvevex.app6424.view.coupon.BaseCouponView

interface BookingConfirmContract {

    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener, BasePaymentPanelFragment.OnConfirmButtonClickListener, PaymentTypeAdapter.OnPaymentTypeBtnListener {

        /**
         * Either a string resource id or a raw message may be supplied, and both are nullable.
         */
        fun onRequestBookingConfirmError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestBookingConfirmSuccess(response: PurchaseResponse?)

        fun showPaymentProviderError()

        fun showConfirmButtonProgress()

        /**
         * On success the presenter passes the coupon model, and findDiscountedServices also
         * accepts one.
         */
        fun onRequestApplyCouponSuccess(couponModel: CouponModel)

        fun onRequestApplyCouponError(@StringRes errorId: Int?, errorMsg: String?)

        fun updateServices(calendarItem: CalendarItem)

        fun showPaymentPanel(totalPrice: Double, deposit: Double)

    }

    abstract class Presenter : BasePresenter() {

        abstract fun onCashButtonClicked()

        abstract fun onCreditCardButtonClicked()

        abstract fun onPaymentTypeClicked(paymentProvider: Int)

        /**
         * Passes the free-text comment and the coupon code as entered. The panel variant below
         * adds the isFull flag.
         */
        abstract fun onConfirmButtonClicked(comment: String, coupon: String)

        abstract fun applyBookingCoupon(couponText: String)

        abstract fun findDiscountedServices(couponModel: CouponModel)

        /**
         * Needs an Activity and a purchase response, so it can only run after a confirmation has
         * succeeded.
         */
        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)

        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)

        /**
         * Each theme has its own price formatter, and BlueberryBookingConfirmFragment calls
         * getBlueberryTotalPrice.
         */
        abstract fun getSubstanceTotalPrice(calendarItem: CalendarItem): String

        abstract fun getBlueberryTotalPrice(calendarItem: CalendarItem): String
    }

}
