/*
 * Fills the purchase row with the bare ID and formatted total, leaving the status color to the
 * layout.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase.purchaselist

import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app6424.util.PriceFormatter

class SubstanceMyPurchaseListViewHolder(root: View, menuController: MenuController)
    : BaseMyPurchaseListViewHolder(root, menuController) {

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        purchaseIdTv.text = model.id.toString()
        priceView.text = PriceFormatter.format(model.currency, model.price)
    }

    /**
     * Ignores the color, so the status text keeps whatever color the layout gives it.
     */
    override fun setStatusViewTextColor(color: String) {}
}
