package com.ralvevex.app6424.util.listener;

/**
 * A fragment that handles Back itself. Returns true when it consumed the press; by default it
 * consumes nothing.
 */
public interface OnBackPressListener {
    default boolean onBackPressed() {
        return false;
    }
}
