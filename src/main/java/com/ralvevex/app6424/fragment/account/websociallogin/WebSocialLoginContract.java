/*
 * Pairs a presenter that fetches the account after social login with a view that receives that
 * account or an error id and text.
 */
package com.ralvevex.app6424.fragment.account.websociallogin;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.account.Account;

public interface WebSocialLoginContract {

    interface View {

        void onLoginSuccess(Account account);

        void onLoginError(Integer errorMessageId, String message);
    }

    abstract class Presenter extends BasePresenter {
        abstract void getAccount();
    }
}
