/*
 * Sends the wish-list requests through RequestManager and reports each result to the view. Its
 * only state is the paging cursor lastId, which is cleared for a first-page request, set from the
 * last wish of each non-empty page and sent with the next request. Every request's subscription is
 * passed to addSubscription, from BasePresenter.
 */
package com.ralvevex.app6424.fragment.history.mywishlist

import android.support.annotation.StringRes

import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.history.WishModel

import okhttp3.ResponseBody

import timber.log.Timber

class MyWishListPresenter(private val view: MyWishListContract.View, private val requestManager: RequestManager) :
        MyWishListContract.Presenter() {

    /**
     * Paging cursor: the wishId of the last wish received, or null when the next request should
     * fetch the first page.
     */
    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")
        addSubscription(requestManager.deleteProductFromWishlist(model.productId, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("deleteProductFromWishList, onSuccess")
                // The view is given the deleted model and removes it locally; the list is not
                // fetched again.
                view.onProductRemovedFromWishList(model)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("deleteProductFromWishList, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        // Example: a first page ending with wishId 5 sets lastId to 5, the next pagination request
        // sends 5, and a refresh sends null again.
        lastId = if (isPagination) lastId else null
        addSubscription(requestManager.getMyWishListPaginationInfo(
            lastId,
            object : ResponseSubscriber<PaginationResponse<WishModel>>() {
                override fun onSuccess(response: PaginationResponse<WishModel>) {
                    Timber.d("requestWishesPaginationInfo, onSuccess, response $response")
                    response.data?.let {
                        // An empty or null page leaves the cursor unchanged, so a later pagination
                        // request asks from the same point.
                        if (it.isNotEmpty()) lastId = it.last().wishId
                    }
                    view.onWishListPaginationInfoRequestSuccess(response, isPagination)
                    // Called after the result callback on both the success and error paths.
                    view.hideLoading()
                }

                override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                    Timber.e("requestWishesPaginationInfo")
                    view.showErrorToast(errorId, errorMsg)
                    view.hideLoading()
                }
            }
        ))
    }
}
