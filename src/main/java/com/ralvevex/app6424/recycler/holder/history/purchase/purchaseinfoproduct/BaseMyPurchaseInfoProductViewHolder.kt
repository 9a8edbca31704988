/*
 * Binds one purchased product into a row: image, title, formatted price, quantity text, and a
 * nested ingredient list shown only when the product has components. The constructor wires the
 * nested RecyclerView to its own adapter once. Each bindModel call reaches initContent, which
 * subclasses extend after calling this version.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase.purchaseinfoproduct

import android.support.annotation.CallSuper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.PurchaseAppProduct
import com.ralvevex.app6424.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.extension.android.setVisible

abstract class BaseMyPurchaseInfoProductViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val productImage = root.findViewById<ImageView>(R.id.product_image)
    private val productTitle = root.findViewById<TextView>(R.id.product_title)
    private val productPrice = root.findViewById<TextView>(R.id.product_price)
    private val ingredientsTitle = root.findViewById<TextView>(R.id.ingredients_title)
    private val ingredientRecycler = root.findViewById<RecyclerView>(R.id.ingredient_recycler)
    private lateinit var recyclerAdapter : MyPurchaseInfoIngredientAdapter
    private val productsAmount = root.findViewById<TextView>(R.id.products_amount)

    /**
     * Kotlin runs initializers in source order, so this block sees the views found above. Moving
     * it above ingredientRecycler would hand initRecycler a null view. recyclerAdapter must also
     * be set here, before any bind reads it.
     */
    init {
        initRecycler()
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: PurchaseAppProduct): Any {
        menuController.imageDownloader.downloadArtyGeekImage(model.imageName, menuController.mainTemplate.placeholderImage, productImage)
        productTitle.text = model.name
        productPrice.text = PriceFormatter.format(model.currency, model.price)
        productsAmount.text = productsAmount!!.context.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)

        val components = model.productComponents
        // Null and empty lists both take the hiding branch: an empty list fails takeIf and gives
        // null, so the elvis falls to run. Each bind sets visibility both ways, so a recycled row
        // never keeps an earlier product's ingredient list visible.
        return components?.takeIf { it.isNotEmpty() }?.let {
            ingredientsTitle.setVisible(true)
            ingredientRecycler.setVisible(true)
            recyclerAdapter.setModelList(it)
        } ?: run {
            ingredientsTitle.setVisible(false)
            ingredientRecycler.setVisible(false)
        }
    }

    private fun initRecycler(): RecyclerView {
        ingredientRecycler.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController)
            adapter = recyclerAdapter
        }
        return ingredientRecycler
    }
}
