/*
 * Blueberry-styled album list: supplies its own layout and sets up the toolbar together with a
 * status-bar view through ToolbarInitializer, leaving loading and paging to the base class.
 */
package com.ralvevex.app6424.fragment.gallery.albums

import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

class BlueberryGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = BlueberryGalleryAlbumsFragment()
    }

    val statusBar: View by view(this, R.id.status_bar)

    override fun getLayoutId(): Int = R.layout.fragment_gallery_albums_blueberry

    override fun initToolbar() {
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
