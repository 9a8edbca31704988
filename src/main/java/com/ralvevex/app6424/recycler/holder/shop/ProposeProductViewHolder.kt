/*
 * Binds a proposed extra product row from an AdditionalProduct: picture, name and prices, using
 * the same price helper and currency lookup as the product tiles. Its single click listener, set
 * once in init, reads the lateinit additionalProduct, so bind must run before a tap; the tap opens
 * details by productId.
 */
package com.ralvevex.app6424.recycler.holder.shop

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.ImageDownloader
import com.ralvevex.app6424.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app6424.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app6424.recycler.util.getValidCurrency
import com.ralvevex.app6424.recycler.util.showListProductPrices
import com.makeramen.roundedimageview.RoundedImageView

class ProposeProductViewHolder(root: View,
                               private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * Taken from the controller once, when the holder is built, and reused by every bind.
     */
    private val imageDownloader: ImageDownloader = menuController.imageDownloader
    private lateinit var additionalProduct: AdditionalProduct

    init {
        // Reads the field at tap time, so after a rebind it opens the most recently bound product.
        root.findViewById<View>(R.id.product_root).setOnClickListener {
            menuController.navigationController.goProductDetails(additionalProduct.productId)
        }
    }

    fun bind(model: AdditionalProduct) = with(itemView) {
        additionalProduct = model
        imageDownloader.downloadArtyGeekImage(model.productPicture(), R.drawable.image_placeholder,
                findViewById<RoundedImageView>(R.id.proposedIv))
        findViewById<TextView>(R.id.propositionNameTv).text = model.productName
        showListProductPrices(menuController.appConfigStorage().appSettings().isPricesHidden,
                model, getValidCurrency(menuController),
                findViewById<TextView>(R.id.startFromLabelTv),
                findViewById<TextView>(R.id.propositionPriceTv),
                findViewById<TextView>(R.id.propositionOldPriceTv))
    }
}
