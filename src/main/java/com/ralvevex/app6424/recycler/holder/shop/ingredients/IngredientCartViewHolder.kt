/*
 * Shows one component in a cart list: its name, picture and formatted price with total quantity. A
 * remove button posts a removal event on the default EventBus when a builder is supplied.
 */
package com.ralvevex.app6424.recycler.holder.shop.ingredients

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.Priceable
import com.ralvevex.app6424.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app6424.model.shop.productdetails.component.Component
import com.ralvevex.app6424.model.shop.productdetails.component.productPicture
import com.ralvevex.app6424.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import org.greenrobot.eventbus.EventBus

class IngredientCartViewHolder(root: View,
                               private val menuController: MenuController,
                               cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?)
    : RecyclerView.ViewHolder(root) {

    /**
     * Set by bind and read by the remove click, so bind must run before the button can be clicked.
     */
    private lateinit var component: Component
    private val photoView by view<ImageView>(R.id.subproduct_photo)
    private val titleView by view<TextView>(R.id.subproduct_title)
    private val priceView by view<TextView>(R.id.subproduct_price)


    init {
        // With a null builder no listener is attached, so the remove button does nothing. The same
        // builder is filled with the component bound at click time and reused for every click.
        cartSubProductRemovedBuilder?.let {
            root.findViewById<View>(R.id.remove_from_cart_button).setOnClickListener {
                cartSubProductRemovedBuilder.setSubProduct(component)
                cartSubProductRemovedBuilder.build().run { EventBus.getDefault().post(this)  }
            }
        }
    }

    fun bind(model: Component) {
        component = model
        titleView.text = model.productName

        menuController.imageDownloader.downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, photoView)

        val currency = menuController.currency
        val settings = menuController.appConfigStorage().appSettings()
        // The price is hidden when settings hide prices or no currency is selected.
        if (settings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            // The format string gets the formatted price first and the component's total quantity
            // second.
            priceView.apply { text = context.getString(R.string.SUB_PRODUCT_PRICE, PriceFormatter.format(currency, model as Priceable), model.totalQuantity()) }
        }
    }
}
