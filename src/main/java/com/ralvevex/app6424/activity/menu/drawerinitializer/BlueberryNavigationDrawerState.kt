/*
 * A drawer state with no profile view. Refreshing only toggles the log-out view, based on whether
 * the account manager reports an existing account.
 */
package com.ralvevex.app6424.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState internal constructor(adapter: DrawerAdapter,
                                                          logOutView: View,
                                                          menuController: MenuController) :
        BaseNavigationDrawerState(adapter, logOutView, menuController) {

    /**
     * The check uses isAccountExist rather than restoring the account, because no account data is
     * shown in this variant.
     */
    override fun refreshUserProfile() {
        val accountManager = menuController.accountManager
        setLogOutVisibility(accountManager.isAccountExist)
    }
}
