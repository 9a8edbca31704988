/*
 * Pairs the product-details presenter's requests with the view callbacks that deliver their
 * results. The presenter asks for product info, changes the wish list and builds dimensions, and
 * the view receives the product, the dimensions or an error. The View must also handle photo
 * clicks, drawer options and dimension picks through the interfaces it extends.
 */
package com.ralvevex.app6424.fragment.shop.productdetails.base

import com.ralvevex.app6424.adapter.PhotosAdapter
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.shop.DimensionsModel
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.view.ItemPickerView

interface BaseProductDetailsContract {

    interface View : PhotosAdapter.OnPhotoClickedListener, OnDrawerOptionEnabled, ItemPickerView.OnDimensionItemSelected {

        fun onProductInfoReceived(product: ProductModel)

        /**
         * errorId is a string resource id and may be null, as may errorMsg; the presenter passes
         * both through as received.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)

        /**
         * The presenter calls this only when a wish-list add or remove request fails.
         */
        fun toggleWishListButton()

        fun onGetDimensionsSuccess(dimensionsModels: ArrayList<DimensionsModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestProductInfo(productId: Int)

        abstract fun requestAddToWishList(productId: Int)

        abstract fun requestRemoveFromWishList(productId: Int)

        abstract fun getDimensions(productModel: ProductModel)
    }
}
