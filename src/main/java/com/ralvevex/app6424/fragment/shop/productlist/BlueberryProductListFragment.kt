/*
 * Shows a shop category's products in a two-column grid, using the blueberry layout, menu and
 * toolbar. It builds on BaseProductListFragment and supplies the layout resource, the menu
 * resource, a layout manager, a last-visible-position query and the toolbar setup. Instances come
 * from newInstance, which stores the category in the fragment arguments.
 */
package com.ralvevex.app6424.fragment.shop.productlist

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import com.ralvevex.app6424.util.ToolbarInitializer

class BlueberryProductListFragment : BaseProductListFragment() {

    companion object {
        /**
         * Columns per row in the product grid.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(category: ShopCategoryModel): BlueberryProductListFragment {
            val fragment = BlueberryProductListFragment()
            // Putting the category in the arguments bundle lets Android restore it when it
            // recreates the fragment.
            fragment.arguments = fragment.getCategoryArgumentsBundle(category)
            return fragment
        }
    }

    private val layoutManager by lazy { GridLayoutManager(context, SPAN_COUNT) }

    // Resolved once, when the fragment is constructed
    private val childLayoutManager = layoutManager

    override fun getLayoutResId(): Int = R.layout.fragment_product_list_blueberry

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_product_list

    override fun getChildLayoutManager(): GridLayoutManager = childLayoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int =
            layoutManager.findLastVisibleItemPosition()

    override fun initToolbar() {
        // The non-null assertions require the view to exist, so this must run only after the view
        // has been created.
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController,
                view!!.findViewById(R.id.toolbar), view!!.findViewById(R.id.statusBar))
    }

    override fun setTitle(title: String) {
        // Same rule: calling this before the view exists, or after it is destroyed, throws.
        val toolbar: Toolbar = view!!.findViewById(R.id.toolbar)
        toolbar.title = title
    }
}
