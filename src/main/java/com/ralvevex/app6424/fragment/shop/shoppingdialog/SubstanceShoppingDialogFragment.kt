/*
 * Variant of the add-to-cart dialog with its own layout. mainTemplate styles continue-shopping as
 * a regular button and go-to-cart as a stroke button.
 */
package com.ralvevex.app6424.fragment.shop.shoppingdialog

import com.ralvevex.app6424.R

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    override fun getLayoutId() = R.layout.content_substance_shopping_dialog_fragment

    override fun initButton() {
        menuController.mainTemplate.initButton(continueShoppingBtn, menuController)
        menuController.mainTemplate.initStrokeButton(goToCartBtn, menuController)
    }

    companion object {
        /**
         * Takes no arguments and sets none on the fragment.
         */
        fun newInstance(): SubstanceShoppingDialogFragment {
            return SubstanceShoppingDialogFragment()
        }
    }
}
