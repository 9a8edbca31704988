/*
 * Shows one component of a product in a row with its name, picture, a price or FREE label, and a
 * quantity counter, and turns counter steps into changes of the component's free and not-free
 * selection counts. On each counter step, onCounterChanged adds the step to selectedQuantity and
 * setSelectedQuantity decides which count moves. An UpdateFreeCounterEvent with the step and the
 * component's new totalQuantity is then posted on the default EventBus. Whether a step counts as
 * free depends on the product's numberOfFreeComponents and the component's free status for a
 * currency id. bind must run before any counter change, since subProduct is lateinit.
 */
package com.ralvevex.app6424.recycler.holder.shop

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.Priceable
import com.ralvevex.app6424.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app6424.model.settings.Currency
import com.ralvevex.app6424.model.shop.productdetails.component.Component
import com.ralvevex.app6424.model.shop.productdetails.component.freeStatus
import com.ralvevex.app6424.model.shop.productdetails.component.isFree
import com.ralvevex.app6424.model.shop.productdetails.component.productPicture
import com.ralvevex.app6424.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.BaseIntCounterView

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class SubProductViewHolder(root: View, private val product: ProductModel,
                           private val menuController: MenuController) : RecyclerView.ViewHolder(root),
        BaseIntCounterView.OnCounterChangedListener {

    private lateinit var subProduct: Component

    private val subProductFreeColor: Int = ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor: Int = ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)

    private val photoView: ImageView by view(R.id.subproduct_photo)
    private val titleView: TextView by view(R.id.subproduct_title)
    private val priceView: TextView by view(R.id.subproduct_price)
    private val quantityView: BaseIntCounterView by view(R.id.quantity_picker)

    /**
     * Captured once at construction. The free checks use this stored value, while bind formats
     * prices with a fresh menuController.currency, and selectedQuantity also checks the fresh one.
     */
    private var currency: Currency = menuController.currency

    /**
     * True only when the product allows free components, the component's total is still below that
     * allowance, and the component is free in the stored currency. For example, allowance 3, total
     * 2 and free gives true, while total 3 gives false.
     */
    private val isUpdateFreeCounter: Boolean
        get() {
            val numberOfFreeComponents = product.numberOfFreeComponents
            if (numberOfFreeComponents > 0) {
                if (subProduct.totalQuantity() < numberOfFreeComponents) {
                    if (subProduct.isFree(currency.id())) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Picks the count that the counter edits: the free count when the product allows free
     * components and the component is free in the current currency, otherwise the not-free count.
     */
    private val selectedQuantity: Int
        get() {
            if (product.numberOfFreeComponents > 0) {
                if (this.subProduct.isFree(menuController.currency.id())) {
                    return subProduct.selectedFreeCount
                }
            }

            return subProduct.selectedNotFreeCount
        }

    fun bind(model: Component) {
        this.subProduct = model
        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(
                model.productPicture(),
                R.drawable.ic_blueberry_placeholder,
                photoView)

        val currency = menuController.currency
        val settings = menuController.appConfigStorage().appSettings()
        // The price is hidden when settings hide prices or there is no current currency. Otherwise
        // it shows either the FREE label or the formatted price.
        if (settings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            if (model.freeStatus(this.currency.id())) {
                Timber.d("setFree")
                priceView.setTextColor(subProductFreeColor)
                priceView.text = priceView.context.getString(R.string.FREE)
            } else {
                Timber.d("setNotFree")
                priceView.setTextColor(subProductPriceColor)
                priceView.text = PriceFormatter.format(currency, model as Priceable)
            }
        }

        // Caps the counter at the component's componentQuantity and starts it at the component's
        // current total.
        quantityView.setMaxNumber(model.componentQuantity)
        quantityView.counter = model.totalQuantity()
        quantityView.setOnCounterChangedListener(this)
    }

    override fun onCounterChanged(difference: Int) {
        val event = UpdateFreeCounterEvent(difference)

        // A negative sum is clamped to 0, so selected 0 with step -1 passes 0. Only the +1 branch
        // uses this value.
        val currentComponentQuantity = selectedQuantity + difference
        setSelectedQuantity(if (currentComponentQuantity < 0) 0 else currentComponentQuantity, difference)

        // Read after the update, so subscribers receive the new total.
        event.freeCount = subProduct.totalQuantity()
        EventBus.getDefault().post(event)
    }

    /**
     * Only steps of exactly -1 or +1 change a count. Any other step leaves both counts as they
     * are.
     */
    private fun setSelectedQuantity(currentComponentQuantity: Int, difference: Int) {
        when (difference) {
            -1 -> {
                // On a decrement below the free allowance, a free component loses a free unit. For
                // example, with allowance 2, counter 1 and a free component, selectedFreeCount
                // drops by one. Otherwise selectedNotFreeCount drops.
                if (quantityView.counter < product.numberOfFreeComponents) {
                    if (subProduct.isFree(currency.id())) {
                        subProduct.selectedFreeCount = subProduct.selectedFreeCount - 1
                    } else {
                        subProduct.selectedNotFreeCount = subProduct.selectedNotFreeCount - 1
                    }
                } else {
                    subProduct.selectedNotFreeCount = subProduct.selectedNotFreeCount - 1
                }
            }
            +1 -> {
                // While free units remain, the free count is set to the new quantity, so selected
                // 1 plus a step of 1 gives selectedFreeCount 2. Otherwise the not-free count rises
                // by one.
                if (isUpdateFreeCounter) {
                    subProduct.selectedFreeCount = currentComponentQuantity
                } else {
                    subProduct.selectedNotFreeCount = subProduct.selectedNotFreeCount + 1
                }
            }
        }
    }
}
