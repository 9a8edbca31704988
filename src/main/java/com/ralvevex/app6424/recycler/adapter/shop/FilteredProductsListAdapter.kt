package com.ralvevex.app6424.recycler.adapter.shop

import android.support.v7.widget.RecyclerView

import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.recycler.filter.ProductsListFilter

import java.util.ArrayList

/**
 * Base for product lists that ProductsListFilter can narrow by a text constraint. Subclasses
 * supply only the view holders.
 */
abstract class FilteredProductsListAdapter<T: RecyclerView.ViewHolder>(
        listener: ProductsListFilter.OnFilterResultListener
) : RecyclerView.Adapter<T>() {

    private var productsList: MutableList<ProductModel> = ArrayList()
    /**
     * The filter works on the list instance held in productsList at construction.
     */
    private val filter = ProductsListFilter(productsList, listener)

    // Holds the list instance created at construction time
    val products: List<ProductModel> = productsList
    fun isEmpty() = productsList.isEmpty()

    /**
     * Clears and refills in place, so the filter and products keep seeing the same instance, and
     * shows that list again after a filter result.
     */
    fun addAll(productModels: List<ProductModel>) {
        productsList = products as MutableList<ProductModel>
        productsList.clear()
        productsList.addAll(productModels)
        notifyDataSetChanged()
    }

    /**
     * Appends to the current items without clearing them, unlike addAll. A filter result on show
     * gets them too, besides the list the filter and products see.
     */
    fun updateList(productModels: List<ProductModel>) {
        if (productsList !== products) (products as MutableList<ProductModel>).addAll(productModels)
        productsList.addAll(productModels)
        notifyDataSetChanged()
    }

    fun setList(productModels: List<ProductModel>) {
        productsList = productModels as MutableList<ProductModel>
    }

    fun filterList(constraint: String) {
        filter.filter(constraint)
    }

    override fun getItemCount() = productsList.size

    internal fun getProductByPosition(position: Int) = productsList[position]
}
