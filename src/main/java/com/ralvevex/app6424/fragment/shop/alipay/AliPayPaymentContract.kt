package com.ralvevex.app6424.fragment.shop.alipay

import android.app.Activity
import android.content.Context

import com.ralvevex.app6424.base.fragment.BasePresenter

/**
 * In-app AliPay payment of a purchase or booking: the presenter pays with the parameters the
 * server returned and reports the outcome to the view.
 */
interface AliPayPaymentContract {

    interface View {
        fun onAlipayPaymentSuccess()

        /**
         * The message is the localized ALI_PAY_CANCELED_BY_USER_MSG when the user cancelled.
         */
        fun onAlipayPaymentError(message: String)

        fun getContext(): Context
    }

    abstract class Presenter : BasePresenter() {
        abstract fun runPayment(activity: Activity, parameters: String?)
    }
}
