package com.ralvevex.app6424.util.picker;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.permission.PermissionHelper;

/**
 * One permission request made for a picker: subclasses choose the permissions, and the request's
 * helper is kept until its result arrives.
 */
abstract class AbstractPermissionHelper {

    PermissionHelper mPermissionHelper;

    abstract void requestPermission(Fragment fragment, OnPermissionGrantedListener onPermissionGrantedListener,
                                    @StringRes int permissionMessageResId);

    abstract void onRequestPermissionsResult(int requestCode, int[] grantResults);
}
