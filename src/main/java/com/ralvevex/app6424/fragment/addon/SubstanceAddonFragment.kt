/*
 * Supplies the substance version of the addon screen by overriding the base fragment's hooks for
 * the layout, the placeholder drawable, toolbar setup and the title. The title goes to the
 * substance toolbar.
 */
package com.ralvevex.app6424.fragment.addon

import android.os.Bundle
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    companion object {

        // The page id is stored in the arguments bundle under the base class key, so it survives
        // fragment recreation.
        @JvmStatic fun newInstance(pageId: Int) : SubstanceAddonFragment {
            val fragment = SubstanceAddonFragment()
            val bundle = Bundle()
            bundle.putInt(PAGE_ID_EXTRA, pageId)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getDefaultImage() = R.drawable.ic_substance_placeholder

    override fun getLayoutRes() = R.layout.fragment_addon_substance

    override fun initToolbar() {
        // Passes both the substance toolbar and the inherited toolbar to the shared initializer,
        // together with the menu controller.
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.title = title
    }
}
