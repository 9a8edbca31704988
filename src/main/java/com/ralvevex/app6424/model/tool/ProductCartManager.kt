/*
 * Keeps an in-memory cart of ProductModel entries and keeps product screens, dimension counts and
 * the toolbar cart badge in step with it. Adding, incrementing, decrementing and editing
 * components find entries by equality, while copying cart state back onto a product being shown
 * matches by id. Quantity changes end in changeDimensionQuantity, which copies the count onto the
 * picked dimension and notifies an optional listener. The list is shared by reference through
 * setCart and cart(), so changes made outside it change the cart.
 */
package com.ralvevex.app6424.model.tool

import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.productdetails.component.Component
import com.ralvevex.app6424.model.shop.productdetails.component.clearNumberOfFree
import com.ralvevex.app6424.model.shop.productdetails.component.clearNumberOfNonFree
import com.ralvevex.app6424.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.removePickedSubProduct
import com.ralvevex.app6424.model.shop.productdetails.product.updatePrices

class ProductCartManager {

    /**
     * Called by changeDimensionQuantity after an increment or decrement, only when a model was
     * found or added.
     */
    interface OnUpdateProductListener {
        fun onProductUpdated(productModel: ProductModel)
    }

    /**
     * Replaced wholesale by setCart and handed out as-is by cart().
     */
    private var productModels = ArrayList<ProductModel>()

    fun addProduct(productModel: ProductModel) {
        addOrUpdateProductInCart(productModel)
    }

    fun removeProduct(productModel: ProductModel) {
        productModels.remove(productModel)
    }

    /**
     * For an equal entry already in the cart, its count becomes the argument's count plus one
     * (argument at 2 gives 3) and its prices are refreshed from the argument. Otherwise the
     * argument itself is stored with count 1, not a clone as in increaseQuantity.
     */
    private fun addOrUpdateProductInCart(productModel: ProductModel) {
        (find(productModel))?.run {
            quantityInCart = productModel.quantityInCart + 1
            updatePrices(productModel)
            // Runs with no listener, so no callback fires.
            changeDimensionQuantity(this, null)
        } ?: run {
            productModel.quantityInCart = 1
            productModels.add(productModel)
        }
    }

    /**
     * Zeroes the free and non-free counts of the matching picked component, then removes it from
     * the cart entry. Does nothing if either the product or the component is missing.
     */
    fun removeComponent(product: ProductModel, component: Component) {
        find(product)?.run {
            findComponent(this, component)?.let { pickedComponent ->
                pickedComponent.clearNumberOfNonFree()
                pickedComponent.clearNumberOfFree()
                removePickedSubProduct(pickedComponent)
            }
        }
    }

    fun clear() {
        this.productModels.clear()
    }

    /**
     * Products with dimensions get the cart's picked dimension written into their dimension list;
     * others get the cart's quantity.
     */
    fun synchronizeProductWithCart(productToSynchronize: ProductModel) {
        if (productToSynchronize.isAnyDimension) {
            tryToSynchronize(productToSynchronize, productToSynchronize.dimensions ?: ArrayList())
        } else {
            tryToSynchronize(productToSynchronize)
        }
    }

    /**
     * Every cart entry with the same id is applied in order, so with several matches the last one
     * wins.
     */
    private fun tryToSynchronize(productToSynchronize: ProductModel, productToSynchronizeDimensions: ArrayList<Dimension>) {
        productModels.forEach { product ->
            if (product.id == productToSynchronize.id) {
                synchronize(productToSynchronizeDimensions, product.pickedDimension)
            }
        }
    }

    private fun tryToSynchronize(productToSynchronize: ProductModel) {
        productModels.forEach { product ->
            if (product.id == productToSynchronize.id) {
                productToSynchronize.quantityInCart = product.quantityInCart
            }
        }
    }

    /**
     * Puts the cart's picked dimension object in place of the list entry with the same id.
     */
    private fun synchronize(productToSynchronizeDimensions: MutableList<Dimension>, pickedDimension: Dimension?) {
        pickedDimension?.let {
            val index = productToSynchronizeDimensions.indexOfFirst { pickedDimension.id == it.id }
            productToSynchronizeDimensions[index] = pickedDimension
        }
    }

    private fun findComponent(product: ProductModel, component: Component): Component? {
        return product.pickedComponents.firstOrNull { it == component }
    }

    /**
     * Matches by equals, unlike the id matching used by tryToSynchronize.
     */
    private fun find(searchModel: ProductModel): ProductModel? {
        return productModels.firstOrNull { it == searchModel }
    }

    fun incrementProductQuantity(product: ProductModel, listener: OnUpdateProductListener) {
        increaseQuantity(product, listener)
    }

    fun decrementProductQuantity(product: ProductModel, listener: OnUpdateProductListener) {
        decreaseQuantity(product, listener)
    }

    /**
     * With the entry at 2, it goes to 3 and the argument is set to 3 as well. The dimension update
     * and the listener then act on the argument, not on the stored entry.
     */
    private fun increaseQuantity(productModel: ProductModel, listener: OnUpdateProductListener?) {
        val foundModel = find(productModel)
        if (foundModel != null) {
            ++foundModel.quantityInCart
            foundModel.updatePrices(productModel)
            productModel.quantityInCart = foundModel.quantityInCart
        }
        if (foundModel == null) {
            productModel.quantityInCart = 1
            // Storing a clone keeps later edits to the caller's model out of the cart entry.
            productModels.add(productModel.clone() as ProductModel)
        }
        changeDimensionQuantity(productModel, listener)
    }

    /**
     * At 1 the entry is removed, otherwise it drops by one. The listener gets the cart entry, and
     * the argument's own count is not changed here. With no matching entry, nothing changes and no
     * callback fires.
     */
    private fun decreaseQuantity(productModel: ProductModel, listener: OnUpdateProductListener?) {
        val foundModel = find(productModel)
        if (foundModel != null) {
            if (foundModel.quantityInCart == 1) {
                removeProduct(foundModel)
                // The removed object is still passed to changeDimensionQuantity, so its picked
                // dimension also ends at 0.
                foundModel.quantityInCart = 0
            } else {
                foundModel.quantityInCart = foundModel.quantityInCart - 1
            }
        }
        changeDimensionQuantity(foundModel, listener)
    }

    /**
     * A null model skips both the dimension update and the callback.
     */
    private fun changeDimensionQuantity(foundModel: ProductModel?, listener: OnUpdateProductListener?) {
        foundModel?.let {
            foundModel.pickedDimension?.quantityInCart = foundModel.quantityInCart
            listener?.onProductUpdated(foundModel)
        }
    }

    /**
     * Stores the given list itself, not a copy.
     */
    fun setCart(productModels: ArrayList<ProductModel>) {
        this.productModels = productModels
    }

    fun cart(): ArrayList<ProductModel> {
        return productModels
    }

    /**
     * The badge shows the number of cart entries, not the sum of their quantities. A click first
     * runs the optional listener, then opens the cart after GO_TO_CART_DELAY. If the icon should
     * not show, the menu item is hidden.
     */
    @JvmOverloads
    fun updateCounter(menu: Menu, menuController: MenuController, onCartClickListener: View.OnClickListener? = null) {
        menu.findItem(R.id.menu_item_cart).run {
            if (isShowCartIcon(menuController)) {
                val cartActionView = actionView as FrameLayout
                cartActionView.setOnClickListener { view ->
                    onCartClickListener?.onClick(view)
                    view.postDelayed({ menuController.navigationController.goMyCart() }, GO_TO_CART_DELAY)
                }
                val redCircle = cartActionView.findViewById<FrameLayout>(R.id.view_alert_red_circle)
                val countTextView = cartActionView.findViewById<TextView>(R.id.view_alert_count_textview)
                val alertCount = cart().size
                updateAlertIcon(alertCount, countTextView, redCircle)
            } else {
                isVisible = false
            }
        }
    }

    /**
     * The icon shows only if the shop is available and prices are not hidden.
     */
    private fun isShowCartIcon(menuController: MenuController): Boolean =
            menuController.run {
                menuConfigStorage().menuConfig().isShopAvailable && appConfigStorage().appSettings().isPricesHidden == false
            }

    /**
     * At zero the red circle is gone, but the text is still set to "0".
     */
    private fun updateAlertIcon(alertCount: Int, countTextView: TextView, redCircle: FrameLayout) {
        countTextView.text = alertCount.toString()
        redCircle.visibility = if (alertCount > 0) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Delay in milliseconds for postDelayed.
         */
        private val GO_TO_CART_DELAY = 500L
    }
}
