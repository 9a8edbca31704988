/*
 * Binds one purchased product into an ingredient row. It loads the image through the shared
 * downloader with the main template's placeholder, then sets the name, a price formatted from the
 * product's currency and price, and a localized quantity label.
 */
package com.ralvevex.app6424.recycler.holder.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.PurchaseAppProduct
import com.ralvevex.app6424.util.PriceFormatter

class MyPurchaseInfoIngredientViewHolder(root: View,
                                         private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val ingredientImage: ImageView = root.findViewById(R.id.ingredient_image)
    private val ingredientTitle: TextView = root.findViewById(R.id.ingredient_title)
    private val ingredientPrice: TextView = root.findViewById(R.id.ingredient_price)
    private val ingredientsAmount: TextView = root.findViewById(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        menuController.imageDownloader.downloadArtyGeekImage(model.imageName, menuController.mainTemplate.placeholderImage, ingredientImage)
        ingredientTitle.text = model.name
        ingredientPrice.text = PriceFormatter.format(model.currency, model.price)
        // The amount is passed as the format argument of Q_TY_WITH_NUMBER, so the wording around
        // the number and its position come from the string resource.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
