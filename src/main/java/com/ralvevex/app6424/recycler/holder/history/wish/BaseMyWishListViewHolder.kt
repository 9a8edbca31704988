/*
 * Shows one wish-list entry in a list row: the product image, the name, and the lowest price with
 * the currency code. A tap on the row opens that product's details. bind goes through the
 * overridable initContent, which stores the model first. The click listener is set up once in
 * init, but it reads wishModel at tap time, so it always acts on the item that was bound most
 * recently.
 */
package com.ralvevex.app6424.recycler.holder.history.wish

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.WishModel
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.ralvevex.app6424.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder
(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    // This is set on every bind. Reading it before the first bind, for example on an early tap,
    // throws because it is lateinit.
    protected lateinit var wishModel: WishModel

    private val imageView: ImageView = root.findViewById(R.id.product_image)
    private val titleView: TextView = root.findViewById(R.id.product_title)
    private val priceView: TextView = root.findViewById(R.id.product_price)

    init {
        root.setOnClickListener {
            menuController.navigationController
                    .goProductDetails(wishModel.productId)
        }
    }

    fun bind(model: WishModel) {
        initContent(model)
    }

    // Subclasses must call super, or wishModel is never set.
    @CallSuper
    protected open fun initContent(model: WishModel) {
        wishModel = model

        menuController.imageDownloader
                .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, imageView)
        titleView.text = model.name
        initPriceView(model)
    }

    private fun initPriceView(model: WishModel) {
        val currency = menuController.currency
        val settings = menuController.appConfigStorage().appSettings()
        // The field is cleared first so a recycled row never keeps the previous item's price when
        // the checks below return early.
        priceView.text = ""
        // If prices are hidden in settings, no currency is known, or the list is empty, the price
        // field stays blank.
        if (settings.isPricesHidden || currency == null || model.prices.isEmpty())
            return

        // Shows the lowest of the product's prices
        val price = model.prices.fold(model.prices.firstOrNull(), { minPrice: Price?, nextPrice: Price ->
            if (minPrice!!.value.compareTo(nextPrice.value) > 0) nextPrice else minPrice
        })

        // The value and the currency code are joined with no separator, for example a value of 12
        // followed directly by the code.
        priceView.text = "${price!!.value}${currency.code()}"
    }
}
