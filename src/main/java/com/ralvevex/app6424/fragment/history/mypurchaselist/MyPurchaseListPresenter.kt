/*
 * Turns view requests into RequestManager calls and sends their results back to the view. Page
 * loads use a cursor: lastId holds the id of the last purchase received and goes with each
 * request, and a first-page request clears it. Each subscription is passed to addSubscription from
 * BasePresenter.
 */
package com.ralvevex.app6424.fragment.history.mypurchaselist

import android.support.annotation.StringRes

import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel

import okhttp3.ResponseBody

import timber.log.Timber

class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View,
                              private val requestManager: RequestManager) : MyPurchaseListContract.Presenter() {

    // Id of the last loaded purchase, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestDeletePurchase(purchaseId: Int) {
        Timber.d("requestDeletePurchase")
        // On success the view gets back the same id it asked to delete, so it can remove that row.
        val subscription = requestManager.deletePurchase(purchaseId, object : ResponseSubscriber<ResponseBody>() {

            override fun onSuccess(response: ResponseBody) {
                view.onPurchaseDeleted(purchaseId)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.showErrorToast(errorId, errorMsg)
            }
        })

        addSubscription(subscription)
    }

    override fun requestMyPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyPurchasesPaginationInfo")
        // Example: after a page ending at id 40, a load-more sends 40 while a refresh sends null.
        lastId = if (isPagination) lastId else null

        val subscription = requestManager.getMyPurchaseProductsPaginationInfo(lastId, object : ResponseSubscriber<PaginationResponse<PurchaseModel>>() {

            override fun onSuccess(response: PaginationResponse<PurchaseModel>) {
                Timber.d("requestMyPurchasesPaginationInfo, onSuccess")
                val purchases = response.data
                // An empty page leaves lastId as it was, so the next load-more sends the same
                // cursor again.
                if (purchases != null && purchases.isNotEmpty()) {
                    lastId = purchases.last().id
                }

                // The page is delivered before hideLoading is called.
                view.onPurchasesPaginationInfoRequestSuccess(response, isPagination)
                view.hideLoading()
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestMyPurchasesPaginationInfo, onError")
                // lastId keeps the value that was sent, so repeating the same request asks for the
                // same page.
                view.showErrorToast(errorId, errorMsg)
                view.hideLoading()
            }
        })

        addSubscription(subscription)
    }

}
