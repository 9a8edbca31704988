/*
 * Holds what all drawer variants share, the adapter, the log-out view and the menu controller.
 * Each subclass decides in refreshUserProfile how the drawer reflects the current account. Item
 * counters always go straight to the DrawerAdapter.
 */
package com.ralvevex.app6424.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app6424.util.extension.android.setVisible

abstract class BaseNavigationDrawerState internal constructor(private val adapter: DrawerAdapter,
                                                              private val logOutView: View,
                                                              protected val menuController: MenuController) {

    /**
     * Each subclass implementation is expected to set the log-out visibility from the account
     * state.
     */
    abstract fun refreshUserProfile()

    protected fun setLogOutVisibility(isVisible: Boolean) {
        logOutView.setVisible(isVisible)
    }

    /**
     * Both values are passed through unchanged, and the adapter decides which row the item type
     * matches.
     */
    fun updateItemCounter(itemType: Int, counter: Int) {
        adapter.updateItemCounter(itemType, counter)
    }
}
