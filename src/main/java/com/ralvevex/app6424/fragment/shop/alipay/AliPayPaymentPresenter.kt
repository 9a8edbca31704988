package com.ralvevex.app6424.fragment.shop.alipay

import android.app.Activity

import com.ralvevex.app6424.R

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Pays through the AliPay client off the main thread, since the payment call blocks until the
 * user is done, and hands the result to the view on the main thread.
 */
class AliPayPaymentPresenter(private val view: AliPayPaymentContract.View) : AliPayPaymentContract.Presenter() {

    override fun runPayment(activity: Activity, parameters: String?) {
        Timber.d("runPayment")
        addSubscription(Observable.fromCallable { AliPayClient(activity).pay(parameters ?: "") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> onPayResult(result) },
                        { error ->
                            Timber.e(error, "runPayment, onError")
                            view.onAlipayPaymentError(error.message ?: "")
                        }))
    }

    private fun onPayResult(result: AliPayClient.Result) {
        Timber.d("onPayResult, paid %s", result.isPaid)
        when {
            result.isPaid -> view.onAlipayPaymentSuccess()
            result.isCancelled -> view.onAlipayPaymentError(view.getContext().getString(R.string.ALI_PAY_CANCELED_BY_USER_MSG))
            else -> view.onAlipayPaymentError(result.message)
        }
    }
}
