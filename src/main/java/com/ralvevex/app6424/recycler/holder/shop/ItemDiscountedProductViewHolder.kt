/*
 * Shows a discounted product row: the name, the old price struck through and the new price, both
 * prices formatted by PriceFormatter for the given currency. Views are looked up through the view
 * delegate, and bind fills all three on every call.
 */
package com.ralvevex.app6424.recycler.holder.shop

import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.settings.Currency
import com.ralvevex.app6424.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.extension.android.view

class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv: TextView by view(R.id.discounted_product_name_tv)
    private val discountedProductNewPriceTv: TextView by view(R.id.discounted_product_price_tv)
    private val discountedProductOldPriceTv: TextView by view(R.id.discounted_product_old_price_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        discountedProductNameTv.text = productModel.name
        // The flag is ORed into the existing flags, so other paint flags stay and repeated binds
        // leave the result unchanged.
        discountedProductOldPriceTv.paintFlags = discountedProductOldPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        discountedProductOldPriceTv.text = PriceFormatter.format(currency, productModel.oldPrice)
        discountedProductNewPriceTv.text = PriceFormatter.format(currency, productModel.newPrice)
    }
}
