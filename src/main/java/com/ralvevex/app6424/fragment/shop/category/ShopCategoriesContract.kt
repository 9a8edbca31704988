/*
 * Defines the link between the category screen and its presenter. The View gets result callbacks
 * and, through its inherited interfaces, refresh and drawer hooks. The Presenter has one request,
 * which takes parentId, with null meaning the root.
 */
package com.ralvevex.app6424.fragment.shop.category

import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onShopCategoriesRequestSuccess(shopCategories: MutableList<ShopCategoryModel>)
        /**
         * errorId and errorMsg may both be null; the fragment passes them to showErrorToast
         * unchanged.
         */
        fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestShopCategories(parentId: Int?)
    }
}
