package com.ralvevex.app6424.util.permission;

/**
 * Called when at least one requested permission is refused.
 */
public interface OnPermissionDeniedListener {
    void onPermissionDenied();
}
