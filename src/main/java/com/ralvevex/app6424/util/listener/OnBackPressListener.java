package com.ralvevex.app6424.util.listener;

/**
 * A fragment that handles Back itself. Returns true when it consumed the press.
 */
public interface OnBackPressListener {
    boolean onBackPressed();
}
