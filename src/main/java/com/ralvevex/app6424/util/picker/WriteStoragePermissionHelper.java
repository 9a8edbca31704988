/*
 * Asks for permission to write to external storage through PermissionHelper and shows the given
 * message as a toast if the permission is denied. The created helper is held until the first
 * permission result arrives and is then dropped, so a later result with no new request is ignored.
 */
package com.ralvevex.app6424.util.picker;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.ralvevex.app6424.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.permission.PermissionHelper;

class WriteStoragePermissionHelper extends AbstractPermissionHelper {

    @Override
    void requestPermission(Fragment fragment, OnPermissionGrantedListener onPermissionGrantedListener,
                           @StringRes int permissionMessageResId) {
        OnPermissionDeniedListener onPermissionDeniedListener =
                PermissionHelper.Companion.createToastOnDeniedListener(fragment.getContext(), permissionMessageResId);
        // A new helper is built for each request and overwrites any request still pending.
        mPermissionHelper = new PermissionHelper("android.permission.WRITE_EXTERNAL_STORAGE",
                onPermissionGrantedListener, onPermissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(fragment);
    }

    @Override
    void onRequestPermissionsResult(int requestCode,
                                    int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
            // Cleared after forwarding so that one request gets exactly one result delivery.
            mPermissionHelper = null;
        }
    }

}
