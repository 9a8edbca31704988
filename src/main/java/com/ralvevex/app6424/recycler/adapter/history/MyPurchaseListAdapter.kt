/*
 * Shows purchases in a RecyclerView with holders made by the controller's main template.
 * updatePurchases replaces or appends to the list and redraws all rows, while deletePurchase drops
 * one purchase by id and reports only that removal.
 */
package com.ralvevex.app6424.recycler.adapter.history

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app6424.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder

class MyPurchaseListAdapter(
    private val menuController: MenuController,
) : RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases = mutableListOf<PurchaseModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder =
        menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        holder.bind(purchases[position])
    }

    override fun getItemCount(): Int = purchases.size

    fun updatePurchases(modelList: List<PurchaseModel>, isPagination: Boolean) {
        if (!isPagination) {
            purchases.clear()
        }
        purchases.addAll(modelList)
        notifyDataSetChanged()
    }

    fun deletePurchase(purchaseId: Int) {
        // Finds the first purchase with the given id, so if ids repeat, the later matches stay in
        // the list.
        val position = purchases.indexOfFirst { purchase ->
            purchase.id == purchaseId
        }

        if (position != -1) {
            purchases.removeAt(position)
            // Notifying only the removed position lets RecyclerView shift the following rows up by
            // one instead of rebinding every row.
            notifyItemRemoved(position)
        }
    }
}
