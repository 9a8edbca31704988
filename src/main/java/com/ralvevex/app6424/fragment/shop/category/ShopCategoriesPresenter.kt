/*
 * Loads shop categories through the activity's RequestManager and passes the results to the view.
 * Each request's subscription goes to addSubscription. The anonymous subscriber turns onSuccess
 * into the view's success callback, and turns onError into the error callback carrying only
 * errorId and errorMsg, so the RetrofitException itself is not passed on.
 */
package com.ralvevex.app6424.fragment.shop.category

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import timber.log.Timber

class ShopCategoriesPresenter(private val view: ShopCategoriesContract.View,
        menuController: MenuController) : ShopCategoriesContract.Presenter() {

    /**
     * Read once at construction from the controller, so every request uses this same manager.
     */
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")
        // Each call starts a separate request, including on every pull-to-refresh; a null parentId
        // asks for the root level, as the fragment sends it.
        addSubscription(requestManager.getShopCategories(parentId,
                object : ResponseSubscriber<MutableList<ShopCategoryModel>>() {
                    override fun onSuccess(shopCategories: MutableList<ShopCategoryModel>) {
                        Timber.d("getShopCategories, onSuccess")
                        view.onShopCategoriesRequestSuccess(shopCategories)
                    }

                    override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.e("getShopCategories, onError")
                        view.onShopCategoriesRequestError(errorId, errorMsg)
                    }
                }))
    }
}
