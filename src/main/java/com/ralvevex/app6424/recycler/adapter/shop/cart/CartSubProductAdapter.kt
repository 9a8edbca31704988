/*
 * Lists the components of a cart product as ingredient rows, one per Component in the list given
 * at construction. The row layout id is asked from the current shop template each time a holder is
 * created. Every holder gets the same MenuController and the same
 * CartComponentRemovedEvent.Builder instance, so all rows build on one shared builder. Binding
 * hands the component at the row's position to its holder.
 */
package com.ralvevex.app6424.recycler.adapter.shop.cart

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app6424.model.shop.productdetails.component.Component
import com.ralvevex.app6424.recycler.holder.shop.ingredients.IngredientCartViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class CartSubProductAdapter(
        private val components: List<Component>,
        private val menuController: MenuController,
        private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder)
    : RecyclerView.Adapter<IngredientCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        // The layout is chosen by the template, but the holder class is always
        // IngredientCartViewHolder, so every template's layout must suit that holder.
        val ingredientCartItemLayoutId = menuController.getShopTemplate().getIngredientCartItemLayoutId()
        return IngredientCartViewHolder(
                parent.inflate(ingredientCartItemLayoutId),
                menuController,
                cartSubProductRemovedBuilder)
    }

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    override fun getItemCount(): Int = components.size

}
