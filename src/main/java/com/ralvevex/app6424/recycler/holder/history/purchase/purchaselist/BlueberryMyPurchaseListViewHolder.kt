/*
 * Fills the purchase row with the ID and total wrapped in string resources, and applies the status
 * color passed by the base class.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase.purchaselist

import android.graphics.Color
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app6424.util.PriceFormatter

class BlueberryMyPurchaseListViewHolder(root: View, menuController: MenuController)
    : BaseMyPurchaseListViewHolder(root, menuController) {

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())
        priceView.text = priceView.context.getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY,
                PriceFormatter.format(model.currency, model.price))
    }

    /**
     * Color.parseColor turns the base class's "#rrggbb" strings into color ints. It throws on any
     * string it cannot parse.
     */
    override fun setStatusViewTextColor(color: String) {
        statusView.setTextColor(Color.parseColor(color))
    }
}
