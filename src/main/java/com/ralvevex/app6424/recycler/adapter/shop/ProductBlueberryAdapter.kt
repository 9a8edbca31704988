/*
 * Shows filterable products in the blueberry item layout and hands each holder the menu
 * controller. Keeping the list and filtering it are inherited from FilteredProductsListAdapter.
 */
package com.ralvevex.app6424.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.filter.ProductsListFilter
import com.ralvevex.app6424.recycler.holder.shop.ProductBlueberryViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class ProductBlueberryAdapter(
        private val menuController: MenuController,
        listener: ProductsListFilter.OnFilterResultListener
): FilteredProductsListAdapter<ProductBlueberryViewHolder>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductBlueberryViewHolder {
        return ProductBlueberryViewHolder(
                parent.inflate(R.layout.item_product_blueberry),
                menuController
        )
    }

    override fun onBindViewHolder(holder: ProductBlueberryViewHolder, position: Int) {
        // Reads from the list currently on show, which after setList is a filter result, so
        // positions index that list rather than products.
        holder.bind(getProductByPosition(position))
    }
}
