/*
 * Loads one purchase by id through the request manager and hands the result to the view. A
 * successful response goes to onPurchaseReceived, and a failure goes to showErrorToast. The
 * request's subscription is registered through addSubscription from the contract's Presenter base.
 */
package com.ralvevex.app6424.fragment.history.mypurchaseinfo

import android.support.annotation.StringRes

import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel

import timber.log.Timber

class BaseMyPurchaseInfoPresenter(private val view: BaseMyPurchaseInfoContract.View,
                                  private val requestManager: RequestManager) : BaseMyPurchaseInfoContract.Presenter() {

    /**
     * Each call starts its own request for the given purchase id.
     */
    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")
        addSubscription(requestManager.getMyPurchaseProduct(purchaseId, object : ResponseSubscriber<PurchaseModel>() {
            override fun onSuccess(response: PurchaseModel) {
                Timber.d("requestPurchaseProduct, success")
                view.onPurchaseReceived(response)
            }

            // errorId may be null. It and errorMsg are passed to the view as received.
            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestPurchaseProduct, error")
                view.showErrorToast(errorId, errorMsg!!)
            }
        }))
    }
}
