/*
 * Lists discounted products using an item layout taken from the menu controller's shop template.
 * Each row is bound with its product and the controller's currency. addAll replaces the whole list
 * and redraws every row.
 */
package com.ralvevex.app6424.recycler.adapter.shop

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app6424.recycler.holder.shop.ItemDiscountedProductViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

import java.util.ArrayList

class DiscountedProductRecyclerAdapter(
    private val menuController: MenuController
) : RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {

    private val productList: ArrayList<DiscountedProductModel> = ArrayList()

    fun addAll(productModels: List<DiscountedProductModel>) {
        val productList = this.productList
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemDiscountedProductViewHolder {
        // The template is read each time a holder is created, so holders made after the template
        // changes use the new layout, while existing ones keep the old one.
        val shopTemplate = menuController.shopTemplate
        val view = viewGroup.inflate(shopTemplate.discountedProductItemLayoutId)
        return ItemDiscountedProductViewHolder(view)
    }

    override fun onBindViewHolder(itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder, position: Int) {
        val model = productList[position]
        // Currency is read at bind time, so a row shows whatever currency the controller holds
        // when that row is bound.
        val currency = menuController.currency
        itemDiscountedProductViewHolder.bind(model, currency)
    }

    override fun getItemCount() = productList.size
}
