/*
 * Contract for keeping the signed-in account and its access and refresh tokens: store, restore,
 * remove and existence checks, plus setters for single profile fields.
 */
package com.ralvevex.app6424.component;

import com.ralvevex.app6424.model.account.Account;

public interface AccountManager {

    void storeAccount(Account account);

    Account restoreAccount();

    void removeAccount();

    boolean isAccountExist();

    void setAccountUserName(String firstName, String lastName);

    void setAccountEmail(String email);

    void setAccountPhoneNumber(String phone);

    void storeToken(String accessToken, String refreshToken);

    String restoreAccessToken();

    String restoreRefreshToken();

    boolean isTokenExist();
}
