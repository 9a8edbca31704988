/*
 * Turns an AppDetailsModel's locations, phone numbers and email into string lists, and handles the
 * call-phone permission request and opening a map. requestCallPhonePermission builds the
 * PermissionHelper that onRequestPermissionsResult forwards to, so it must be called first or
 * reading the lateinit field throws. handleLocationClick maps a displayed address back to its
 * coordinates.
 */
package com.ralvevex.app6424.util

import android.Manifest
import android.content.Context
import android.support.v4.app.Fragment

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.about.AppDetailsModel
import com.ralvevex.app6424.model.about.Coordinates
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener
import com.ralvevex.app6424.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {

    private lateinit var permissionHelper: PermissionHelper

    val simpleLocations: List<String>
        get() = appDetails.locations().map { it.address }

    val simplePhones: List<String>
        get() = appDetails.phoneNumbers().map { it.phoneNumber() }

    val email: List<String>
        get() = listOf(appDetails.email())

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val listener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        // Each request replaces the earlier helper, so later results are routed to the most recent
        // request's listeners.
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, listener)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        val location = getLocation(address)
        location?.let {
            IntentUtils.openMapApplication(fragment, zoomLevel, it.latitude, it.longitude)
        }
    }

    private fun getLocation(address: String): Coordinates? {
        // Uses exact string equality and takes the first location with that address; an unknown
        // address yields null, so no map opens.
        return appDetails.locations().firstOrNull { it.address == address }?.coordinates
    }

}
