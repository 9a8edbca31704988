/*
 * Specialises the cart row for a swipeable card layout. A remove button in the swipe area triggers
 * the shared removal. Each bind resets the swipe state, sets counter style 0, and either shows a
 * read-only characteristic picker or hides it.
 */
package com.ralvevex.app6424.recycler.holder.shop.cart

import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.OnUpdateListener
import com.ralvevex.app6424.util.getDimensionsModels
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.ItemPickerView
import com.ralvevex.app6424.view.PlaceholderCardView
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(root: View,
                              menuController: MenuController,
                              onUpdateListener: OnUpdateListener)
    : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val cartView: PlaceholderCardView by view(R.id.cart_cv)

    init {
        // Set once at construction. onRemoveFromCartClicked acts on whichever product was bound
        // last.
        root.findViewById<View>(R.id.removeFromCartButton).setOnClickListener {
            onRemoveFromCartClicked()
        }
    }

    override fun onViewBind() {
        with(itemView) {
            // Resetting on every bind stops a recycled row from appearing still swiped open from
            // its previous product.
            findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
            counterHorizontalView.setStyle(0)
            with(product) {
                // The picker is configured only when the product has dimensions and one is picked.
                // Otherwise this bind hides it.
                if (isAnyDimension && pickedDimension != null) {
                    with(findViewById<ItemPickerView>(R.id.cartCharacteristicPicker)) {
                        visibility = View.VISIBLE
                        // Not clickable, so in the cart the picker only displays the chosen
                        // dimension.
                        isClickable = false
                        setTitleVisibility(false)
                        setTitle(R.string.CHOOSE_CHARACTERISTIC)
                        // The picked dimension's options feed both the picker models and
                        // updateAvailableValue.
                        initPicker(product, getDimensionsModels(product, pickedDimension?.options), null)
                        setupPickerMode(menuController.shopTemplate)
                        updateAvailableValue(pickedDimension?.options)
                    }
                } else {
                    findViewById<ItemPickerView>(R.id.cartCharacteristicPicker).visibility = View.GONE
                }
            }
        }
    }

    override fun hidePlaceholder() {
        cartView.hidePlaceholder()
    }
}
