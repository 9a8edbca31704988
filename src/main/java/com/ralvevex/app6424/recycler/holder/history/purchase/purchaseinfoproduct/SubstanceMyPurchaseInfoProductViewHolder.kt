/*
 * Extends the product row with a second price view that appears only when the discounted price
 * differs from the regular price.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.PurchaseAppProduct
import com.ralvevex.app6424.util.extension.android.setVisible

class SubstanceMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController)
    : BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    private val productPriceWithDiscount = root.findViewById<TextView>(R.id.product_price_with_discount)

    override fun initContent(product: PurchaseAppProduct) {
        super.initContent(product)

        // This runs after the base binding. Equal prices hide the view, so a recycled row does not
        // keep an earlier product's value. Otherwise the unformatted discounted value is shown,
        // with strike-through added to its existing paint flags.
        if (product.price != product.priceWithDiscount) {
            productPriceWithDiscount.apply {
                setVisible(true)
                text = product.priceWithDiscount.toString()
                paintFlags = paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
            }
        } else {
            productPriceWithDiscount.setVisible(false)
        }
    }
}
