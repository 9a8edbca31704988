/*
 * Substance-styled ingredients-list screen that supplies its own layout and menu resources and
 * writes the title into a SubstanceToolbarLayout instead of the plain Toolbar. After the base view
 * setup, it passes both toolbars to ToolbarInitializer and sets the add-to-cart background from
 * the brand gradient.
 */
package com.ralvevex.app6424.fragment.shop.subproduct

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceIngredientsListFragment : BaseIngredientsListFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    /**
     * This plain Toolbar is only handed to ToolbarInitializer; titles go to substanceToolbar
     * instead.
     */
    private val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for options-menu callbacks in onCreate, before any view exists.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // Uses a drawable built from the brand gradient rather than the single brand color the
        // Blueberry variant applies.
        addToCartButton.background = resources
                .substanceButtonBg(menuController.getBrandGradient())
    }

    override fun getLayoutId() = R.layout.fragment_substance_ingredients_list_fragment

    override fun getMenuLayoutId() = R.menu.menu_substance_cart

    companion object {
        fun newInstance(product: ProductModel)
                = SubstanceIngredientsListFragment().apply { arguments = getArgumentsBundle(product) }
    }
}
