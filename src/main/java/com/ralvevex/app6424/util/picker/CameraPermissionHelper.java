/*
 * Runs one camera-and-storage permission request for a fragment and forwards its result.
 * requestPermission makes a new PermissionHelper with a toast as the denied listener and starts
 * the request; onRequestPermissionsResult passes the result on and then drops the helper, so only
 * the first result after a request reaches the listeners.
 */
package com.ralvevex.app6424.util.picker;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.ralvevex.app6424.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.permission.PermissionHelper;

/**
 * Asks for the camera and for external storage, where the camera writes its shot, and shows a toast
 * built from the given message if either is denied.
 */
class CameraPermissionHelper extends AbstractPermissionHelper {

    private static final String[] CAMERA_PERMISSIONS = new String[]{
            "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    void requestPermission(Fragment fragment, OnPermissionGrantedListener onPermissionGrantedListener,
                           @StringRes int permissionMessageResId) {
        OnPermissionDeniedListener onPermissionDeniedListener =
                PermissionHelper.Companion.createToastOnDeniedListener(fragment.getContext(), permissionMessageResId);
        mPermissionHelper = new PermissionHelper(CAMERA_PERMISSIONS, onPermissionGrantedListener,
                onPermissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(fragment);
    }

    @Override
    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // A result with no pending request, or one arriving after the helper was dropped, is
        // ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
            mPermissionHelper = null;
        }
    }
}
