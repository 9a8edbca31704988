/*
 * Declares the two sides of the wish-list screen: a presenter that loads pages of wishes and
 * deletes one, and a view that receives each page, a removed wish or an error. The isPagination
 * flag given to the request is handed back with its result.
 */
package com.ralvevex.app6424.fragment.history.mywishlist

import android.support.annotation.StringRes

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.BasePaginationListView
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.history.WishModel

interface MyWishListContract {
    abstract class Presenter : BasePresenter() {
        abstract fun requestWishesPaginationInfo(isPagination: Boolean)

        abstract fun requestDeleteFromWishList(model: WishModel)
    }

    interface View : BasePaginationListView  {
        fun onProductRemovedFromWishList(model: WishModel)

        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)

        /**
         * Either argument may be null, because the presenter passes both through from the network
         * error unchanged.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }
}
