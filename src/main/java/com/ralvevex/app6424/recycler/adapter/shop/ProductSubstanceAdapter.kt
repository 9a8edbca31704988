/*
 * Shows filterable products in the substance item layout and gives each holder the menu
 * controller. Filtering, addAll and updateList are inherited from FilteredProductsListAdapter.
 */
package com.ralvevex.app6424.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.filter.ProductsListFilter
import com.ralvevex.app6424.recycler.holder.shop.ProductSubstanceViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class ProductSubstanceAdapter(
        private val menuController: MenuController,
        listener: ProductsListFilter.OnFilterResultListener
): FilteredProductsListAdapter<ProductSubstanceViewHolder>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductSubstanceViewHolder {
        return ProductSubstanceViewHolder(
                parent.inflate(R.layout.item_product_substance),
                menuController
        )
    }

    override fun onBindViewHolder(holder: ProductSubstanceViewHolder, position: Int) {
        // Positions refer to the list on show, which may be a filter result set through setList
        // rather than the full products list.
        holder.bind(getProductByPosition(position))
    }
}
