/*
 * A drawer state with an optional profile view. Refreshing restores the account once and uses the
 * result both to toggle the log-out view and to fill or clear the profile area. Because of this,
 * the two always agree on whether a user is present.
 */
package com.ralvevex.app6424.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.account.Account
import com.ralvevex.app6424.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app6424.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState internal constructor(
        adapter: DrawerAdapter,
        private val userProfileView: SubstanceDrawerUserProfileView?,
        logOutView: View,
        menuController: MenuController)
    : BaseNavigationDrawerState(adapter, logOutView, menuController) {

    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
        setUserProfile(account)
    }

    /**
     * A null view makes this a no-op. A non-null account fills the view, and the return skips
     * setNoUserAccount. A null account clears the view.
     */
    private fun setUserProfile(account: Account?) {
        if (userProfileView != null) {
            account?.let {
                userProfileView.setUserAccount(account)
                return
            }
            userProfileView.setNoUserAccount()
        }
    }
}
