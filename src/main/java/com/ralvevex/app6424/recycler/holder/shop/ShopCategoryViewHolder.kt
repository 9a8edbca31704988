/*
 * Shows one shop category in a list row, with its name and a downloaded preview image, and opens
 * that category through the menu controller's navigation controller when the row root is tapped.
 * The click listener is attached once in init. It reads the category stored by the latest bind, so
 * a holder reused for another row navigates to whatever it was last bound to.
 */
package com.ralvevex.app6424.recycler.holder.shop

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import com.ralvevex.app6424.util.extension.android.view

class ShopCategoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * Set by bind and read by the click handler. Because it is lateinit, a tap handled before the
     * first bind would throw.
     */
    private lateinit var category: ShopCategoryModel

    private val categoryPreview: ImageView by view(R.id.category_preview)
    private val title: TextView by view(R.id.category_title)

    init {
        root.findViewById<View>(R.id.shop_category_item_root).setOnClickListener { onCategoryClicked() }
    }

    fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
        menuController.imageDownloader.downloadArtyGeekImage(category.imageName, R.drawable.ic_substance_placeholder, categoryPreview)
    }

    private fun onCategoryClicked() {
        val navigationController = menuController.navigationController
        navigationController.goShopCategory(category)
    }
}
