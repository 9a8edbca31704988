/*
 * Lists the products of a purchase in a RecyclerView, using the main template's ingredient layout
 * for each row. Each holder gets the menu controller and binds the PurchaseAppProduct at its
 * position. setModelList replaces the whole list and triggers a full redraw.
 */
package com.ralvevex.app6424.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.PurchaseAppProduct
import com.ralvevex.app6424.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    private val modelList = ArrayList<PurchaseAppProduct>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPurchaseInfoIngredientViewHolder {
        val view = parent.inflate(menuController.mainTemplate.purchaseInfoProductIngredientLayoutId)
        return MyPurchaseInfoIngredientViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int = modelList.size

    /**
     * Clears the list before adding, so the adapter only ever holds the latest list passed in.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
