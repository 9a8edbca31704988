/*
 * Shows a PopupMenu anchored to a view and inflated from a menu resource, with optional per-item
 * visibility overrides applied before it appears.
 */
package com.ralvevex.app6424.util

import android.support.annotation.MenuRes
import android.util.Pair
import android.view.View
import android.widget.PopupMenu

object PopupMenuHelper {

    @JvmOverloads
    fun show(@MenuRes menuRes: Int,
             anchorView: View,
             listener: PopupMenu.OnMenuItemClickListener,
             menuItemsVisibility: List<out Pair<Int, Boolean>>? = null) {
        val menu = PopupMenu(anchorView.context, anchorView)
        menu.inflate(menuRes)
        // Each pair holds an item id and whether that item is shown; a null list skips this step.
        menuItemsVisibility?.forEach { menu.menu.findItem(it.first).isVisible = it.second }
        menu.setOnMenuItemClickListener(listener)
        menu.show()
    }

}
