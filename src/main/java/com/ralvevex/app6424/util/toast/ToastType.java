/*
 * Kinds of toast: plain, error, success and info; CountryValidator uses INFO.
 */
package com.ralvevex.app6424.util.toast;

public enum ToastType {
    SIMPLE, ERROR, SUCCESS, INFO
}
