/*
 * Shows the cart's products as rows in a RecyclerView, one row per ProductModel in the list given
 * at construction. Each row holder is produced by the shop template that MenuController returns,
 * so the row's layout and class depend on that template. The adapter hands the controller and the
 * update listener to every holder and only binds the product at each position.
 */
package com.ralvevex.app6424.recycler.adapter.shop.cart

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.recycler.OnUpdateListener
import com.ralvevex.app6424.recycler.holder.shop.cart.BaseCartViewHolder

class CartProductAdapter(
        private val list: List<ProductModel>,
        private val menuController: MenuController,
        private val onUpdateListener: OnUpdateListener) : RecyclerView.Adapter<BaseCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCartViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType is not overridden, so every row goes through this one template factory
        // and viewType is ignored.
        return menuController.getShopTemplate().getCartViewHolder(inflater, parent, menuController, onUpdateListener)
    }

    override fun onBindViewHolder(holder: BaseCartViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

}
