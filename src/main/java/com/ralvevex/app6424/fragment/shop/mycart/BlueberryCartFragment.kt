/*
 * Fills in the cart screen for a layout that has its own toolbar. After the base setup it
 * configures the toolbar and status bar, shows titles in that toolbar, and on an empty cart hides
 * checkout and shows the empty container. newInstance builds the fragment with the cart stored in
 * its arguments.
 */
package com.ralvevex.app6424.fragment.shop.mycart

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible

class BlueberryCartFragment : BaseCartFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_blueberry_cart

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Runs after the base setup, so menuController is already set from onCreate.
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController,
                view!!.findViewById(R.id.toolbar),
                view!!.findViewById(R.id.statusBar))
    }

    override fun setTitle(title: String) {
        val toolbar: Toolbar = view!!.findViewById(R.id.toolbar)
        toolbar.title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        // Checkout is hidden and the empty container shown; neither is reversed here if items
        // return.
        view!!.findViewById<ConstraintLayout>(R.id.emptyContainer).setVisible(true)
    }

    companion object {

        @JvmStatic
        fun newInstance(cart: ArrayList<ProductModel>): BlueberryCartFragment {
            // The arguments are set before the fragment is attached, so onViewCreated can read the
            // cart back.
            val fragment = BlueberryCartFragment()
            fragment.arguments = fragment.getArgumentsBundle(cart)
            return fragment
        }
    }
}
