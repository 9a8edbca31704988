/*
 * Single-method callback that receives one string value to act on.
 */
package com.ralvevex.app6424.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {
    void makeRequest(String value);
}
