/*
 * Defines the contract between a product-list screen and its presenter. The presenter loads a
 * category's products page by page and adds or removes wishlist items. The view receives first
 * pages, further pages and errors, and can flip a wishlist button back. The view also takes
 * drawer, pull-to-refresh, search-text and filter-result callbacks.
 */
package com.ralvevex.app6424.fragment.shop.productlist

import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.recycler.filter.ProductsListFilter
import com.ralvevex.app6424.view.AnimatedSearchView

interface ProductListContract {

    abstract class Presenter : BasePresenter() {

        /**
         * In ProductListPresenter, isPagination decides whether the result goes to
         * onGetPaginationProducts or to onProductsReceived.
         */
        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?,
                                                   isPagination: Boolean)

        internal abstract fun requestAddToWishList(product: ProductModel)

        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener,
            AnimatedSearchView.OnSearchTextChangeListener, ProductsListFilter.OnFilterResultListener {

        fun onProductsReceived(products: PaginationResponse<out ProductModel>)

        fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>)

        /**
         * ProductListPresenter calls this when a wishlist request fails, to undo the button's
         * state.
         */
        fun toggleWishListButton(product: ProductModel)

        /**
         * Either argument may be null.
         */
        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)
    }
}
