/*
 * Lets an implementer that holds an activity check and request runtime permissions, with numeric
 * shortcuts for location and storage groups. Below Android M every check reports granted, and
 * requests are only sent when something is missing.
 */
package br.com.pelnolio.pms.utils

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat.checkSelfPermission

interface PermissionManager {

    val activity: Activity?

    fun askPermission(activity: Activity?, requestCode: Int, vararg permissions: String) {
        if (isPermissionGranted(*permissions)) return
        activity?.takeIf { permissions.isNotEmpty() }?.apply {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        }
    }

    fun askPermission(permission: String, requestCode: Int) {
        askPermission(activity, requestCode, permission)
    }

    fun askPermissions(permissions: Array<String>, requestCode: Int) {
        askPermission(activity, requestCode, *permissions)
    }

    /**
     * Code 1 is fine location, 2 is read and write storage, 3 is write storage, and the code
     * doubles as the request code. Returns true only when already granted, so a freshly sent
     * request and an unknown code both return false.
     */
    fun askPermissions(perm: Int): Boolean {
        when (perm) {
            1 -> with(ACCESS_FINE_LOCATION) {
                if (hasPermission(this)) return true
                else askPermission(this, 1)
            }

            2 -> with(arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {
                if (hasPermissions(this)) return true
                else askPermissions(this, 2)
            }

            3 -> with(WRITE_EXTERNAL_STORAGE) {
                if (hasPermission(this)) return true
                else askPermission(this, 3)
            }
        }

        return false
    }

    fun isPermissionGranted(permission: String): Boolean {
        return if (SDK_INT >= M) checkSelfPermission(activity!!, permission) == PackageManager.PERMISSION_GRANTED else true
    }

    /**
     * An empty list counts as granted.
     */
    fun isPermissionGranted(vararg permissions: String): Boolean
            = permissions.fold(true) { allhave, nexthas -> allhave && isPermissionGranted(nexthas) }

    private fun hasPermissions(permissions: Array<String>): Boolean = isPermissionGranted(*permissions)

    private fun hasPermission(permission: String): Boolean = isPermissionGranted(permission)
}
