/*
 * Shows proposed additional products in a fixed item layout and passes the menu controller to each
 * holder. addAll empties the list and refills it from the given one before redrawing all rows, so
 * passing an empty list clears the view.
 */
package com.ralvevex.app6424.recycler.adapter.shop

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app6424.recycler.holder.shop.ProposeProductViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

import java.util.ArrayList

class ProposeProductAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<ProposeProductViewHolder>() {

    /**
     * Copy owned by the adapter: adding to or removing from the list passed to addAll afterwards
     * does not change what is shown here.
     */
    private val products: ArrayList<AdditionalProduct> = ArrayList()

    fun addAll(additionalProducts: List<AdditionalProduct>) {
        val products = this.products
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProposeProductViewHolder {
        return ProposeProductViewHolder(parent.inflate(R.layout.item_product_propose), menuController)
    }

    override fun onBindViewHolder(holder: ProposeProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount() = products.size
}
