/*
 * Runs the product-details requests for a BaseProductDetailsContract.View through the
 * RequestManager taken from the MenuController. Each network call gets a ResponseSubscriber and is
 * registered with addSubscription from BasePresenter, and the result or error goes back to the
 * view. Wish-list requests report nothing to the view on success. On failure they show an error
 * and tell the view to toggle its wish-list button. Dimensions are built locally, with no request.
 */
package com.ralvevex.app6424.fragment.shop.productdetails.base

import android.support.annotation.StringRes
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.shop.ProductIdModel
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.getDimensionsModels
import okhttp3.ResponseBody
import timber.log.Timber

class BaseProductDetailsPresenter(
        private val view: BaseProductDetailsContract.View,
        menuController: MenuController
) : BaseProductDetailsContract.Presenter() {

    private val requestManager: RequestManager

    init {
        // Fetched once here, so every request from this presenter goes through the same
        // RequestManager.
        requestManager = menuController.getRequestManager()
    }

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        // On failure the view gets only the error toast; onProductInfoReceived is not called.
        addSubscription(requestManager.getProductInfo(productId, object : ResponseSubscriber<ProductModel>() {
            override fun onSuccess(response: ProductModel) {
                Timber.d("getProductInfo, onSuccess")
                view.onProductInfoReceived(response)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("getProductInfo, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestAddToWishList(productId: Int) {
        // Adding sends the id wrapped in a ProductIdModel, while removal below passes the bare id.
        val productIdModel = ProductIdModel(productId)
        addSubscription(requestManager.addProductToWishlist(productIdModel, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("toggleProductInWithList, onSuccess")
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("toggleProductInWishList, onError")
                view.showErrorToast(errorId, errorMsg)
                // The button toggle comes after the toast and happens once per failed request.
                view.toggleWishListButton()
            }
        }))
    }

    override fun requestRemoveFromWishList(productId: Int) {
        addSubscription(requestManager.deleteProductFromWishlist(productId, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("requestDeleteFromWishList, onSuccess")
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestDeleteFromWishList, onError")
                view.showErrorToast(errorId, errorMsg)
                view.toggleWishListButton()
            }
        }))
    }

    override fun getDimensions(productModel: ProductModel) {
        // This is synchronous: the view receives the list within the same call, with null as the
        // helper's second argument.
        val dimensionsModels = getDimensionsModels(productModel, null)
        view.onGetDimensionsSuccess(dimensionsModels)
    }
}
