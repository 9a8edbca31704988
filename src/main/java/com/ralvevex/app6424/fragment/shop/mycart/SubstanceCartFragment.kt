/*
 * A cart screen that reuses BaseCartFragment and supplies its own layout, toolbar setup and empty
 * state. After the base setup in onViewCreated, the toolbar is initialised from the menu
 * controller. Titles go to the substance toolbar rather than the standard one.
 */
package com.ralvevex.app6424.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible
import kotlinx.android.synthetic.main.fragment_substance_cart.*
import java.util.ArrayList

class SubstanceCartFragment : BaseCartFragment() {

    override val layoutId = R.layout.fragment_substance_cart

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        ToolbarInitializer.initSubstanceToolbar(menuController,
                substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Hides checkout and moves the flipper forward by one child, so it expects to be called once
     * while the cart content is showing.
     */
    override fun showEmptyView() {
        checkout.setVisible(false)
        cartViewFlipper.showNext()
    }

    companion object {

        /**
         * The cart list goes into the arguments through the base class's getArgumentsBundle.
         */
        fun newInstance(cart: ArrayList<ProductModel>): SubstanceCartFragment {
            val fragment = SubstanceCartFragment()
            fragment.setArguments(fragment.getArgumentsBundle(cart))
            return fragment
        }

    }

}
