/*
 * Sends wish-list add and remove requests for cart products through the RequestManager taken from
 * the menu controller, and registers each call's subscriber with addSubscription from the base
 * presenter. Success is only logged. On failure each method shows the server's error on the view
 * and toggles that product's wish-list button.
 */
package com.ralvevex.app6424.fragment.shop.mycart

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.shop.ProductIdModel
import okhttp3.ResponseBody
import timber.log.Timber

class CartPresenter(private val view: CartContract.View,
                    menuController: MenuController)
    : CartContract.Presenter() {

    /**
     * Read once at construction, so every request from this presenter goes through the same
     * manager.
     */
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestAddToWishList(productId: Int) {
        val model = ProductIdModel(productId)
        // The product id is wrapped in a ProductIdModel for adding, while removal passes the bare
        // id.
        addSubscription(requestManager.addProductToWishlist(model, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("toggleProductInWithList, onSuccess")
            }

            // Only this path touches the view: the toast gets the error id and message, and the
            // button for the same productId is toggled.
            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("toggleProductInWishList, onError")
                view.showErrorToast(errorId, errorMsg!!)
                view.toggleWishListButton(productId)
            }
        }))
    }

    override fun requestRemoveFromWishList(productId: Int) {
        // Mirrors requestAddToWishList, with the same error handling.
        addSubscription(requestManager.deleteProductFromWishlist(productId, object : ResponseSubscriber<ResponseBody>(){
            override fun onSuccess(response: ResponseBody) {
                Timber.d("requestDeleteFromWishList, onSuccess")
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestDeleteFromWishList, onError")
                view.showErrorToast(errorId, errorMsg!!)
                view.toggleWishListButton(productId)
            }
        }))
    }

}
