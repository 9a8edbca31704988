/*
 * Variant of the add-to-cart dialog with its own layout. It paints both buttons with the
 * controller's brand colour through ColorButtonHelper.
 */
package com.ralvevex.app6424.fragment.shop.shoppingdialog

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.ColorButtonHelper

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    override fun getLayoutId() = R.layout.content_blueberry_shopping_dialog_fragment

    override fun initButton() {
        ColorButtonHelper.setColorSimpleButton(menuController.getBrandColor(), continueShoppingBtn, goToCartBtn)
    }

    companion object {
        /**
         * Takes no arguments and sets none on the fragment.
         */
        fun newInstance(): BlueberryShoppingDialogFragment {
            return BlueberryShoppingDialogFragment()
        }
    }
}
