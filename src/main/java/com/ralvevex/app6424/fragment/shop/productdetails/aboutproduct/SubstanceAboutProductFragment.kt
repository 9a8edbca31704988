/*
 * Substance variant of the about-product screen. It supplies its own cart menu and layout, and
 * writes the title into the plain Toolbar inside it. After the base class has set up the view, it
 * hands the SubstanceToolbarLayout and the Toolbar to ToolbarInitializer. Instances come from
 * newInstance, which packs the description list into arguments through the inherited
 * getArgumentsBundle.
 */
package com.ralvevex.app6424.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.Description
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceAboutProductFragment : BaseAboutProductFragment() {

    override fun getMenuId() = R.menu.menu_substance_cart

    override fun getLayoutId() = R.layout.fragment_substance_about_product

    /**
     * Needs the fragment's view to exist; view!! throws if it is called before the view is created
     * or after it is destroyed.
     */
    override fun setTitle(title: String) {
        val toolbar: Toolbar = this.view!!.findViewById(R.id.toolbar)
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views are looked up by id in this fragment's layout and must be present there, or
        // findViewById returns null for the non-null parameters.
        ToolbarInitializer.initSubstanceToolbar(menuController,
                this.view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar),
                this.view!!.findViewById<Toolbar>(R.id.toolbar))
    }

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: ArrayList<Description>): SubstanceAboutProductFragment {
            val fragment = SubstanceAboutProductFragment()
            fragment.arguments = fragment.getArgumentsBundle(aboutProductModels)
            return fragment
        }
    }
}
