/*
 * Shows shop categories in the Substance style, giving BaseShopCategoriesFragment its layout and
 * cart menu. Once the view exists, it puts the title into a SubstanceToolbarLayout and hands that
 * layout, the inner Toolbar and menuController to ToolbarInitializer.
 */
package com.ralvevex.app6424.fragment.shop.category

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {
    
    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): SubstanceShopCategoriesFragment = SubstanceShopCategoriesFragment().apply {
            this.arguments = getArgumentsBundle(parentCategory)
        }
    }
    
    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts the fragment into the options-menu callbacks, without which the host never asks it
        // for menu items.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = toolbarTitle()
        setToolbarTitle(title)
        ToolbarInitializer.initSubstanceToolbar(menuController,
                this.view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar),
                this.view!!.findViewById<Toolbar>(R.id.toolbar))
    }

    /**
     * Dereferences this.view with !!, so it works only while the fragment's view exists and throws
     * before onViewCreated or after the view is destroyed.
     */
    internal fun setToolbarTitle(title: String) {
        this.view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }
}
