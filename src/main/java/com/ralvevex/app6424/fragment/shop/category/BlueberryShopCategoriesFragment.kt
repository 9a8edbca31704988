/*
 * Blueberry-styled version of the category list that supplies its own layout and cart menu. After
 * the base setup it styles the toolbar and status bar. On each resume it resets the toolbar title
 * from toolbarTitle. newInstance stores the parent through getArgumentsBundle; called with no
 * argument, it opens the root level.
 */
package com.ralvevex.app6424.fragment.shop.category

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import com.ralvevex.app6424.util.ToolbarInitializer
import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController,
                view.findViewById(R.id.toolbar), view.findViewById(R.id.statusBar))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // view!! relies on onResume running after onViewCreated, so the view exists here.
        view!!.findViewById<Toolbar>(R.id.toolbar).title = toolbarTitle()
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_categories_blueberry
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): BlueberryShopCategoriesFragment {
            return BlueberryShopCategoriesFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
        }
    }
}
