/*
 * Shows the gallery albums screen with a substance-styled toolbar. The base fragment drives the
 * screen, and this subclass supplies only its layout and the toolbar setup that uses that layout's
 * toolbar view.
 */
package com.ralvevex.app6424.fragment.gallery.albums

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    companion object {
        @JvmStatic
        fun newInstance() : SubstanceGalleryAlbumsFragment {
            return SubstanceGalleryAlbumsFragment()
        }
    }

    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun initToolbar() {
        // Passes the menu controller, the substance toolbar and the base toolbar together, so both
        // views are set up in one call.
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gallery_albums_substance
    }
}
