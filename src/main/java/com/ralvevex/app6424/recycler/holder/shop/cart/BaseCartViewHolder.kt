/*
 * Binds one product row of the cart. bind stores the model and lets the subclass set up its own
 * views through onViewBind. It then loads the picture, seeds the counter and fills the title,
 * prices and picked-components list. Counter steps of exactly +1 or -1 and the remove action go to
 * the cart manager, and each is followed by onUpdateListener.update(). product is set only in
 * bind, so the click handlers and counter callbacks rely on bind having run first.
 */
package com.ralvevex.app6424.recycler.holder.shop.cart

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.canAddProduct
import com.ralvevex.app6424.model.shop.productdetails.product.productPicture
import com.ralvevex.app6424.model.tool.ProductCartManager
import com.ralvevex.app6424.recycler.OnUpdateListener
import com.ralvevex.app6424.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app6424.recycler.util.getValidCurrency
import com.ralvevex.app6424.recycler.util.showListProductPrices
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.util.toast.showToast
import com.ralvevex.app6424.view.BaseIntCounterView
import com.ralvevex.app6424.view.IntCounterHorizontalView

/**
 * Subclasses supply onViewBind, which runs before the shared fields are filled, and
 * hidePlaceholder, which is called only when there is a picture to download.
 */
abstract class BaseCartViewHolder(val root: View,
                                  protected val menuController: MenuController,
                                  private val onUpdateListener: OnUpdateListener)
    : RecyclerView.ViewHolder(root), BaseIntCounterView.OnCounterChangedListener {

    companion object {
        /**
         * onCounterChanged reacts only to differences equal to these two values, so any other
         * value, such as 2 or 0, changes nothing in the cart.
         */
        private const val INCREMENTED = 1
        private const val DECREMENTED = -1
    }

    private val productPhotoView: ImageView by view(R.id.cart_product_photo)
    private val titleView: TextView by view(R.id.cart_product_title)
    private val priceView: TextView by view(R.id.cart_product_price)
    private val oldPriceView: TextView by view(R.id.cart_product_old_price)
    private val subProductsRecycler: RecyclerView by view(R.id.sub_products_recycler)
    private val cartIngredientsView: TextView by view(R.id.cart_ingredients_title)
    protected val counterHorizontalView: IntCounterHorizontalView by view(R.id.counter_view)

    /**
     * Replaced on every bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var product: ProductModel

    /**
     * Taken from menuController once at construction and used for removal.
     */
    private val productCartManager: ProductCartManager = menuController.productCartManager

    init {
        // The listeners are attached once per holder, not per bind. They read the current product,
        // so a recycled row opens the product bound last.
        initClickListener()
    }

    fun bind(model: ProductModel) {
        with(itemView) {
            product = model
            // Runs first, so subclass setup sees the new product before the counter, title and
            // prices are refreshed.
            onViewBind()
            // A null or empty picture clears the image, so a recycled row doesn't keep the
            // previous photo. Otherwise the placeholder is hidden and the download starts.
            model.productPicture().takeIfNotNullNorEmpty()?.let {
                hidePlaceholder()
                menuController.imageDownloader.downloadArtyGeekImage(model.productPicture(), productPhotoView)
            } ?: productPhotoView.setImageDrawable(null)

            val isProductAvailable = model.canAddProduct()
            with(counterHorizontalView) {
                // The counter starts at quantityInCart. Increase stays enabled only while
                // canAddProduct() holds for this model.
                setCounter(model.quantityInCart)
                setOnCounterChangedListener(this@BaseCartViewHolder)
                setIncreaseEnable(isProductAvailable)
            }

            titleView.text = model.name
            setupProductPrice()
            fillSubProductsList()
        }
    }

    protected abstract fun onViewBind()

    abstract fun hidePlaceholder()

    private fun initClickListener() {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    private fun fillSubProductsList() {
        // The list and its heading are shown only when pickedComponents is non-empty. An empty
        // list just hides them and leaves the old adapter in place.
        with(product.pickedComponents) components@{
            val visibility = isNotEmpty()
            subProductsRecycler.setVisible(visibility)
            cartIngredientsView.setVisible(visibility)
            if (visibility) {
                with(subProductsRecycler) {
                    layoutManager = LinearLayoutManager(context)
                    // A new layout manager and adapter are created on every bind that shows the
                    // list. The removal event builder is preloaded with this product.
                    adapter = CartSubProductAdapter(this@components, menuController,
                            CartComponentRemovedEvent.Builder().setProduct(product))
                }
            }
        }
    }

    private fun setupProductPrice() {
        with(product) {
            // The amounts use the currency from getValidCurrency(menuController) and are written
            // into priceView and oldPriceView.
            showListProductPrices(false, this, getValidCurrency(menuController), null,
                    priceView, oldPriceView)
        }
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(product.id)
    }

    // Disables the increase button and informs the user once the product can no longer be added
    private val onUpdateProductListener: ProductCartManager.OnUpdateProductListener = object : ProductCartManager.OnUpdateProductListener {
        override fun onProductUpdated(productModel: ProductModel) {
            val isAvailable = productModel.canAddProduct()
            counterHorizontalView.run {
                if (!isAvailable) {
                    // The toast appears every time the manager reports the product as no longer
                    // addable.
                    context.showToast(R.string.PRODUCT_IS_OUT_OF_STOCK, ToastType.INFO)
                    setIncreaseEnable(false)
                } else {
                    setIncreaseEnable(true)
                }
            }
        }
    }

    /**
     * Removes the whole product whatever its quantity, then asks the owner to refresh.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener.update()
    }

    /**
     * Passing onUpdateProductListener lets the manager's result re-enable or disable the increase
     * button. The owner's update() runs after either step.
     */
    override fun onCounterChanged(difference: Int) {
        with(menuController.productCartManager) {
            when (difference) {
                INCREMENTED -> {
                    incrementProductQuantity(product, onUpdateProductListener)
                    onUpdateListener.update()
                }
                DECREMENTED -> {
                    decrementProductQuantity(product, onUpdateProductListener)
                    onUpdateListener.update()
                }
            }
        }
    }
}
