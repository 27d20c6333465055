/*
 * Requests read and write external storage permission. It calls back at once if both are already
 * granted, and otherwise goes through a StoragePermissionFragment kept under TAG in the given
 * FragmentManager. That fragment is reused, so each call replaces its callback, and
 * hasPendingRequest stops a second request from starting while one is open.
 */
package com.pspdfkit.framework

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.app.FragmentManager

internal class ExternalStoragePermissionHandler : PermissionHandler {

    companion object {
        const val TAG = "com.pspdfkit.framework.permission.AndroidPermissionDialogHandler.FRAGMENT_TAG"
        const val STORAGE_ACCESS = 9041
    }

    @SuppressLint("CommitTransaction")
    override fun requestStoragePermission(
        context: Context,
        fragmentManager: FragmentManager,
        permissionProvider: PermissionChecker,
        callback: (Boolean) -> Unit
    ) {
        // Both permissions must be granted; if only one is, the request still goes through the
        // fragment.
        if (permissionProvider.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && permissionProvider.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback(true)
            return
        }

        var fragment = fragmentManager.findFragmentByTag(TAG)
        if (null == fragment) {
            fragment = StoragePermissionFragment()
        }
        val permissionFragment = fragment as StoragePermissionFragment

        // Set the new callback on the permission fragment and start the permission dialog.
        permissionFragment.resultCallback = callback
        if (!permissionFragment.isAdded) {
            // commitNow attaches the fragment synchronously, before requestPermissions is called
            // on it.
            fragmentManager.beginTransaction().add(permissionFragment, TAG).commitNow()
        }

        if (!permissionFragment.hasPendingRequest) {
            permissionFragment.hasPendingRequest = true
            permissionFragment.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_ACCESS)
        }
    }
}
