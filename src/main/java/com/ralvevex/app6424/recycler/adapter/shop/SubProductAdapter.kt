/*
 * Lists the components of one product, inflating rows from the shop template's ingredients layout
 * and giving each holder the product and the menu controller. addAll loads components into the
 * adapter's own list. updateSubProductFreeState then sets the free state of each loaded component
 * for the controller's current currency id and redraws all rows, so it affects only components
 * already added.
 */
package com.ralvevex.app6424.recycler.adapter.shop

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.productdetails.component.Component
import com.ralvevex.app6424.model.shop.productdetails.component.setIsFree
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

import java.util.ArrayList

class SubProductAdapter(
        private val product: ProductModel,
        private val menuController: MenuController
) : RecyclerView.Adapter<SubProductViewHolder>() {

    private val componentList: ArrayList<Component> = ArrayList()

    fun addAll(components: ArrayList<Component>) {
        val componentList = this.componentList
        componentList.clear()
        componentList.addAll(components)
        notifyDataSetChanged()
    }

    fun updateSubProductFreeState(isFree: Boolean) {
        // Takes the currency id at call time; on an empty list only the redraw happens.
        componentList.forEach { component ->
            component.setIsFree(isFree, menuController.currency.id())
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SubProductViewHolder(
            parent.inflate(menuController.shopTemplate.productIngredientsItemLayoutId()), product, menuController
    )

    override fun onBindViewHolder(holder: SubProductViewHolder, position: Int) {
        holder.bind(componentList[position])
    }

    override fun getItemCount() = componentList.size
}
