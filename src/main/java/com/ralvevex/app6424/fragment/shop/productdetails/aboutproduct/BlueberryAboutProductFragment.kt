/*
 * Blueberry variant of the about-product screen. It supplies its own cart menu and layout, and
 * writes the title into that layout's toolbar. After the base class has set up the view, it hands
 * the toolbar and status bar views to ToolbarInitializer. Instances come from newInstance, which
 * packs the description list into arguments through the inherited getArgumentsBundle.
 */
package com.ralvevex.app6424.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.Description
import com.ralvevex.app6424.util.ToolbarInitializer

class BlueberryAboutProductFragment : BaseAboutProductFragment() {

    override fun getMenuId() = R.menu.menu_blueberry_cart

    override fun getLayoutId() = R.layout.fragment_blueberry_about_product

    /**
     * Relies on view!!, so it may only be called while the fragment's view exists; any earlier or
     * later call throws.
     */
    override fun setTitle(title: String) {
        val toolbar: Toolbar = this.view!!.findViewById(R.id.toolbar)
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController,
                this.view!!.findViewById<Toolbar>(R.id.toolbar), this.view!!.findViewById<View>(R.id.statusBar))
    }

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: ArrayList<Description>): BlueberryAboutProductFragment {
            val fragment = BlueberryAboutProductFragment()
            fragment.arguments = fragment.getArgumentsBundle(aboutProductModels)
            return fragment
        }
    }
}
