/*
 * Lists purchased products, letting the main template decide which concrete subclass of
 * BaseMyPurchaseInfoProductViewHolder to build. Rows bind the PurchaseAppProduct at their
 * position. The data is replaced whole through setModelList.
 */
package com.ralvevex.app6424.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.PurchaseAppProduct
import com.ralvevex.app6424.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

class MyPurchaseInfoProductAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    private val modelList = ArrayList<PurchaseAppProduct>()

    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored, so every row gets a holder of the same kind for a given template.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseInfoProductViewHolder
            = menuController.mainTemplate.createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)

    override fun getItemCount(): Int = modelList.size

    override fun onBindViewHolder(holder: BaseMyPurchaseInfoProductViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }
}
