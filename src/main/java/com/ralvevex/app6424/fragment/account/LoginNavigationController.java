/*
 * Moves between the screens of the login flow; UserLoginFragment implements it.
 */
package com.ralvevex.app6424.fragment.account;

public interface LoginNavigationController {
    void goLogin();
    void goSignIn();
    void goForgetPassword();
    void goSocialLogin(String mediumName);
}
