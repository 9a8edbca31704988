/*
 * Defines the cart screen's contract. The view accepts update, error toast and wish-toggle calls,
 * and the presenter handles the wish-list add and remove requests.
 */
package com.ralvevex.app6424.fragment.shop.mycart

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.recycler.OnUpdateListener

interface CartContract {

    interface View: OnUpdateListener, OnDrawerOptionEnabled {

        fun showErrorToast(errorId: Int?, errorMsg: String?)

        fun toggleWishListButton(productId: Int)
    }

    /**
     * Both requests are internal, so they can only be called from inside this module.
     */
    abstract class Presenter: BasePresenter() {
        internal abstract fun requestAddToWishList(productId: Int)

        internal abstract fun requestRemoveFromWishList(productId: Int)
    }


}
