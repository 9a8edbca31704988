/*
 * Gate run before a feed message is sent. If an account exists but its restored first name or
 * phone number is empty, it shows the template's name/phone dialog and stops. Otherwise, when
 * there is no account or both fields are filled, it passes the message straight to the callback.
 */
package com.ralvevex.app6424.fragment.account.usernamephonesetter

import android.support.v4.app.FragmentManager
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.util.Utils

object UserDataPopupHelper {

    fun showEnterUserDataPopupIfNecessary(feedMessage: String, menuController: MenuController,
                                          fragmentManager: FragmentManager, makeRequestCallback: MakeRequestCallback) {
        val accountManager = menuController.accountManager
        if (accountManager.isAccountExist()) {
            val account = menuController.accountManager.restoreAccount()
            // Only the first name and phone are checked here, and the second name is not.
            if (Utils.isEmpty(account.firstName()) || Utils.isEmpty(account.phoneNumber())) {
                menuController.mainTemplate.createUserNamePhonePopup()
                        .show(fragmentManager, BaseUserDataInputDialog.TAG)
                // The dialog receives no feedMessage and the callback is skipped, so this request
                // is not sent from here.
                return
            }
        }
        makeRequestCallback.makeRequest(feedMessage)
    }
}
