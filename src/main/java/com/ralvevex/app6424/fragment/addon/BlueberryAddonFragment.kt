/*
 * Blueberry-styled addon screen that supplies BaseAddonFragment with its layout, toolbar and
 * status-bar setup, title rendering and placeholder drawable. Create it through newInstance so
 * that the page id argument the base class needs is present.
 */
package com.ralvevex.app6424.fragment.addon

import android.os.Bundle
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

import kotlin.jvm.JvmStatic

class BlueberryAddonFragment : BaseAddonFragment() {

    companion object {
        /**
         * Stores the page id under PAGE_ID_EXTRA, which onViewCreated reads with !!; an instance
         * made by the bare constructor has no arguments.
         */
        @JvmStatic fun newInstance(pageId: Int): BlueberryAddonFragment {
            val addonFragment = BlueberryAddonFragment()

            val bundle = Bundle()
            bundle.putInt(PAGE_ID_EXTRA, pageId)
            addonFragment.arguments = bundle

            return addonFragment
        }
    }

    private val statusBar: View by view(R.id.status_bar)

    override fun getLayoutRes(): Int {
        return R.layout.fragment_addon_blueberry
    }

    override fun initToolbar() {
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getDefaultImage(): Int {
        return R.drawable.ic_blueberry_placeholder
    }
}
