/*
 * Sends product-list and wishlist requests through the menu controller's request manager and
 * passes the results to the view. Each request is given to addSubscription. A product-list result
 * goes to one of two view callbacks, chosen by the caller's pagination flag. Wishlist requests are
 * optimistic: success is only logged, while failure reports the error and asks the view to toggle
 * the button back.
 */
package com.ralvevex.app6424.fragment.shop.productlist

import android.support.annotation.StringRes

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.shop.ProductIdModel
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel

import okhttp3.ResponseBody

import timber.log.Timber

class ProductListPresenter(private val view: ProductListContract.View,
                           menuController: MenuController) : ProductListContract.Presenter() {

    /**
     * Read once at construction, so later changes to the controller's request manager are not
     * seen.
     */
    private val requestManager = menuController.requestManager

    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory ${categoryId}")
        // lastItemId is passed to the request manager unchanged.
        addSubscription(requestManager.getShopCategoryProducts(categoryId, lastItemId, object : ResponseSubscriber<PaginationResponse<out ProductModel>>() {
            override fun onSuccess(response: PaginationResponse<out ProductModel>) {
                Timber.d("getShopCategoryProducts, onSuccess")
                // For example, a scroll-triggered load with isPagination = true goes to
                // onGetPaginationProducts, and a first load or refresh with false goes to
                // onProductsReceived.
                if (isPagination) {
                    view.onGetPaginationProducts(response)
                } else {
                    view.onProductsReceived(response)
                }
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("getShopCategoryProducts, onError")
                view.onErrorReceived(errorId, errorMsg)
            }
        }))
    }

    override fun requestAddToWishList(product: ProductModel) {
        // Adding sends the id wrapped in ProductIdModel, while removing passes the bare id.
        val model = ProductIdModel(product.id)
        addSubscription(requestManager.addProductToWishlist(model, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("toggleProductInWithList, onSuccess")
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("toggleProductInWishList, onError")
                view.onErrorReceived(errorId, errorMsg)
                // Reverts the button, which the view has already flipped before this request.
                view.toggleWishListButton(product)
            }
        }))
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        addSubscription(requestManager.deleteProductFromWishlist(product.id, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("requestDeleteFromWishList, onSuccess")
            }
            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestDeleteFromWishList, onError")
                view.onErrorReceived(errorId, errorMsg)
                // Same revert as for a failed add.
                view.toggleWishListButton(product)
            }
        }))
    }
}
