/*
 * Shows one purchase in the history list with its date, ID, total and colored status, and opens
 * that purchase's details when the row is tapped. The base class sets the date and status.
 * Subclasses fill in the ID and price and decide how the status color is applied.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase.purchaselist

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app6424.util.getDotDate

abstract class BaseMyPurchaseListViewHolder(root: View, private val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {

    private val purchaseDateView = root.findViewById<TextView>(R.id.purchase_date)
    protected val purchaseIdTv = root.findViewById<TextView>(R.id.purchase_id)!!
    protected val priceView = root.findViewById<TextView>(R.id.purchase_total_price)!!
    protected val statusView = root.findViewById<TextView>(R.id.purchase_status)!!

    private lateinit var purchase: PurchaseModel

    /**
     * The listener reads purchase at tap time, so bind must have run first. Reading a lateinit
     * before then throws.
     */
    init {
        root.setOnClickListener {
            menuController.navigationController.goPurchaseInfo(purchase.id)
        }
    }

    @CallSuper
    open fun bind(model: PurchaseModel) {
        this.purchase = model

        purchaseDateView!!.text = model.orderedDate.getDotDate()

        // Status codes 0 to 3 map to a text and a hex color; for example, 2 gives DELIVERED with
        // #6ed85b. Any other value changes neither, so a recycled row keeps its previous status.
        when (model.status) {
            0 -> {
                setStatusViewTextColor("#32a7f1")
                statusView.setText(R.string.NEW)
            }
            1 -> {
                setStatusViewTextColor("#f89133")
                statusView.setText(R.string.IN_PROGRESS)
            }
            2 -> {
                setStatusViewTextColor("#6ed85b")
                statusView.setText(R.string.DELIVERED)
            }
            3 -> {
                setStatusViewTextColor("#ff4c22")
                statusView.setText(R.string.RETURNED)
            }
        }
    }

    protected abstract fun setStatusViewTextColor(color: String)
}
