/*
 * Ingredients-list screen variant that plugs its own layout, menu resource and toolbar handling
 * into BaseIngredientsListFragment. After the base view setup runs, it styles the toolbar, status
 * bar and add-to-cart button from menuController's brand color.
 */
package com.ralvevex.app6424.fragment.shop.subproduct

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.ColorButtonHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

class BlueberryIngredientsListFragment : BaseIngredientsListFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calls super first so the base class's view setup runs before the toolbar and button
        // styling below.
        super.onViewCreated(view, savedInstanceState)

        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
        ColorButtonHelper.setColorSimpleButton(menuController.getBrandColor(), addToCartButton)
    }

    override fun getLayoutId() = R.layout.fragment_blueberry_ingredients_list_fragment

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    companion object {
        /**
         * Class simple name, usable as a fragment tag.
         */
        val TAG: String = BlueberryIngredientsListFragment::class.java.simpleName!!

        /**
         * Builds the fragment with an arguments bundle made from the product by the inherited
         * getArgumentsBundle.
         */
        fun newInstance(product: ProductModel)
                = BlueberryIngredientsListFragment().apply { arguments = getArgumentsBundle(product) }
    }
}
