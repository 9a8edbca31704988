/*
 * Shows shop categories in a row layout chosen by the caller, and each holder gets the menu
 * controller. addAll swaps in a complete new set and redraws, and isEmpty lets callers check
 * whether any category is loaded.
 */
package com.ralvevex.app6424.recycler.adapter.shop

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import com.ralvevex.app6424.recycler.holder.shop.ShopCategoryViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

import java.util.ArrayList

class ShopCategoryAdapter(
        @LayoutRes private val itemLayoutId: Int,
        private val menuController: MenuController
) : RecyclerView.Adapter<ShopCategoryViewHolder>() {

    /**
     * Copy of the categories last given to addAll, and empty until the first call.
     */
    private val list: ArrayList<ShopCategoryModel> = ArrayList()

    fun isEmpty() = list.isEmpty()

    fun addAll(categories: List<ShopCategoryModel>) {
        val list = this.list
        list.clear()
        list.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopCategoryViewHolder {
        return ShopCategoryViewHolder(
                parent.inflate(itemLayoutId), menuController
        )
    }

    override fun onBindViewHolder(holder: ShopCategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size
}
