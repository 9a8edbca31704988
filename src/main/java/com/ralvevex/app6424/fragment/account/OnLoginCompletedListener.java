/*
 * Callback implemented by MyAccountFragment and handed to the login sub-screens.
 */
package com.ralvevex.app6424.fragment.account;

public interface OnLoginCompletedListener {
    void onLoginCompleted();
}
