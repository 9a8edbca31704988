/*
 * Binds a product tile that uses a wish checkbox: name, checked state, prices, out-of-stock label
 * and photo from a ProductModel, with no cart sync. The model lives in a lateinit field read by
 * the click listeners from init, so bind must come before any tap; a row tap opens product details
 * and a checkbox tap posts a WishButtonClickedEvent.
 */
package com.ralvevex.app6424.recycler.holder.shop

import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app6424.model.shop.productdetails.product.productPicture
import com.ralvevex.app6424.recycler.util.getValidCurrency
import com.ralvevex.app6424.recycler.util.showListProductPrices
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.extension.android.setVisible
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class ProductSubstanceViewHolder(itemView: View,
                                 private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private lateinit var model: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }
        itemView.findViewById<View>(R.id.cbWishlist).setOnClickListener { onWishListClicked(it) }
    }

    fun bind(model: ProductModel) = with(itemView) {
        this@ProductSubstanceViewHolder.model = model
        findViewById<TextView>(R.id.productName).text = model.name
        // Set from the model on every bind so a recycled row shows this product's wish state; the
        // tap itself only posts an event.
        findViewById<AppCompatCheckBox>(R.id.cbWishlist).isChecked = model.isWished
        // The start-from label is null here, so only the price and old-price views are handed
        // over.
        showListProductPrices(menuController.appConfigStorage().appSettings().isPricesHidden,
                model, getValidCurrency(menuController),
                null, findViewById<TextView>(R.id.productPrice),
                findViewById<TextView>(R.id.oldPrice))
        findViewById<TextView>(R.id.outOfStockTv).setVisible(model.isOutOfStock())
        // productPicture() is passed even when null, and no fit-center fallback is applied here as
        // in the blueberry tile.
        menuController.imageDownloader.downloadArtyGeekImage(model.productPicture(),
                R.drawable.ic_substance_placeholder, findViewById<RoundedImageView>(R.id.productPhoto))
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        MultiplyClickPreventor.prevent(view)
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }
}
