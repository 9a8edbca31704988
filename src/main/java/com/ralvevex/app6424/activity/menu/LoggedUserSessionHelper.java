/*
 * Changes the stored account and then announces the change on the default EventBus, so subscribers
 * such as the menu screen refresh their profile display. The account is stored before the event is
 * posted, so a subscriber that reads it sees the new state.
 */
package com.ralvevex.app6424.activity.menu;

import android.support.annotation.NonNull;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.model.eventbus.profile.UserLoggedInEvent;
import com.ralvevex.app6424.model.eventbus.profile.UserLoggedOutEvent;

import org.greenrobot.eventbus.EventBus;

public class LoggedUserSessionHelper {

    public static void logInUser(@NonNull AccountManager accountManager, Account account) {
        accountManager.storeAccount(account);
        EventBus.getDefault().post(new UserLoggedInEvent());
    }

    public static void logOutUser(@NonNull AccountManager accountManager) {
        accountManager.removeAccount();
        EventBus.getDefault().post(new UserLoggedOutEvent());
    }

}
