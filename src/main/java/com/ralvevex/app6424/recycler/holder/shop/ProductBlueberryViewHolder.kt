/*
 * Binds a shop product tile from a ProductModel after syncing it with the MenuController's cart
 * manager: name, wish icon, prices, out-of-stock label and photo. The model sits in a lateinit
 * field read by the click listeners set in init, so bind must run before any tap. A row tap opens
 * product details by id, and a wish tap posts a WishButtonClickedEvent on the default EventBus
 * rather than changing the model here.
 */
package com.ralvevex.app6424.recycler.holder.shop

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app6424.model.shop.productdetails.product.productPicture
import com.ralvevex.app6424.recycler.util.getValidCurrency
import com.ralvevex.app6424.recycler.util.showListProductPrices
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.extension.android.setVisible
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class ProductBlueberryViewHolder(itemView: View,
                                 private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private lateinit var model: ProductModel
    private var wishDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist)
    private val wishPressedDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }
        itemView.findViewById<View>(R.id.ivWishlist).setOnClickListener { onWishListClicked(it) }
    }

    fun bind(model: ProductModel) = with(itemView) {
        // Runs before the model is stored or read, so every field shown below is read after the
        // cart sync.
        menuController.productCartManager.synchronizeProductWithCart(model)
        this@ProductBlueberryViewHolder.model = model
        findViewById<TextView>(R.id.productName).text = model.name
        val brandColor = menuController.brandColor
        // The pressed drawable is one instance per holder, tinted again on each bind with the
        // current brand color; the !! throws if getDrawable gave null.
        ColorFilterHelper.colorifyDrawable(wishPressedDrawable!!, brandColor)
        // The chosen icon goes at the end of the price text: isWished true shows the tinted
        // pressed icon, false shows the plain one.
        val drawable = if (model.isWished) wishPressedDrawable else wishDrawable
        findViewById<TextView>(R.id.productPrice)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)

        val currency = getValidCurrency(menuController)
        showListProductPrices(menuController.appConfigStorage().appSettings().isPricesHidden,
                model, currency, findViewById<TextView>(R.id.startFromLabel),
                findViewById<TextView>(R.id.productPrice),
                findViewById<TextView>(R.id.oldPrice))
        findViewById<TextView>(R.id.outOfStockTv).setVisible(model.isOutOfStock())

        // When productPicture() gives null, let is skipped and the elvis branch shows the
        // placeholder fit-centered without any download.
        model.productPicture()?.let {
            menuController.imageDownloader.downloadArtyGeekImage(it,
                    R.drawable.ic_blueberry_placeholder, findViewById<RoundedImageView>(R.id.productPhoto))
        } ?: findViewById<RoundedImageView>(R.id.productPhoto).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_blueberry_placeholder))
        }
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        MultiplyClickPreventor.prevent(view)
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }
}
