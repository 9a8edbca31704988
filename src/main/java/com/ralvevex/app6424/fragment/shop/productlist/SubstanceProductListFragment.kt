/*
 * Shows a shop category's products in a single-column list, using the substance layout, menu and
 * toolbar. It fills in the hooks of BaseProductListFragment: layout and menu resources, a
 * LinearLayoutManager, a position query and toolbar setup. The toolbar title is set on the
 * SubstanceToolbarLayout rather than on the inner Toolbar.
 */
package com.ralvevex.app6424.fragment.shop.productlist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceProductListFragment : BaseProductListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): SubstanceProductListFragment {
            val fragment = SubstanceProductListFragment()
            fragment.arguments = fragment.getCategoryArgumentsBundle(category)
            return fragment
        }
    }

    /**
     * Both views are looked up by id through the view delegate, so they can only be read once the
     * fragment's view exists.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(com.google.android.gms.R.id.toolbar)

    /**
     * Created on first use, after the fragment has a context.
     */
    private val layoutManager by lazy { LinearLayoutManager(context) }

    override fun getLayoutResId(): Int = R.layout.fragment_product_list_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_product_list

    override fun getChildLayoutManager(): RecyclerView.LayoutManager = layoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int =
            layoutManager.findLastCompletelyVisibleItemPosition()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, Android does not call the fragment's options-menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        // The title is applied before the toolbar is initialized.
        setTitle(toolbarTitle())
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * This override is public.
     */
    public override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }
}
