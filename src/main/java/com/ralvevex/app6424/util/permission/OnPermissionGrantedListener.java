package com.ralvevex.app6424.util.permission;

/**
 * Called once every requested permission is granted.
 */
public interface OnPermissionGrantedListener {
    void onPermissionGranted();
}
