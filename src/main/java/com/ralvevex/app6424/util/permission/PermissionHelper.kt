package com.ralvevex.app6424.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.annotation.StringRes
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import com.ralvevex.app6424.util.toast.showErrorToast

/**
 * Asks for a set of runtime permissions from an activity or a fragment. Already granted ones are
 * not asked again: with nothing left to ask, the granted listener runs at once. The host passes
 * its permission result to onRequestPermissionsResult.
 */
class PermissionHelper(private val permissions: Array<String>,
                       private val onPermissionGrantedListener: OnPermissionGrantedListener?,
                       private val onPermissionDeniedListener: OnPermissionDeniedListener?) {

    constructor(permission: String,
                onPermissionGrantedListener: OnPermissionGrantedListener?,
                onPermissionDeniedListener: OnPermissionDeniedListener?)
            : this(arrayOf(permission), onPermissionGrantedListener, onPermissionDeniedListener)

    fun attemptRequestPermissions(activity: Activity) {
        val missingPermissions = missingPermissions(activity)
        if (missingPermissions.isEmpty()) {
            onPermissionGrantedListener?.onPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(activity, missingPermissions, REQUEST_CODE)
        }
    }

    fun attemptRequestPermissions(fragment: Fragment) {
        val missingPermissions = missingPermissions(fragment.requireContext())
        if (missingPermissions.isEmpty()) {
            onPermissionGrantedListener?.onPermissionGranted()
        } else {
            fragment.requestPermissions(missingPermissions, REQUEST_CODE)
        }
    }

    /**
     * Results of other request codes are ignored; an empty result (the request was interrupted)
     * counts as denied.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) {
            return
        }
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onPermissionGrantedListener?.onPermissionGranted()
        } else {
            onPermissionDeniedListener?.onPermissionDenied()
        }
    }

    private fun missingPermissions(context: Context): Array<String> =
            permissions.filter { !isPermissionGranted(context, it) }.toTypedArray()

    companion object {

        private const val REQUEST_CODE = 101

        fun isPermissionGranted(context: Context, permission: String): Boolean =
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /**
         * A denied listener that only tells the user why the permission is needed.
         */
        fun createToastOnDeniedListener(context: Context, @StringRes messageId: Int): OnPermissionDeniedListener =
                object : OnPermissionDeniedListener {
                    override fun onPermissionDenied() {
                        showErrorToast(context, messageId)
                    }
                }
    }
}
