package com.pspdfkit.framework

import android.content.Context
import android.support.v4.app.FragmentManager

/**
 * Asks for storage permission and reports whether it was granted through the callback.
 */
internal interface PermissionHandler {

    companion object {
        @JvmStatic
        fun create(): PermissionHandler {
            // Always returns an ExternalStoragePermissionHandler.
            return ExternalStoragePermissionHandler()
        }
    }

    /**
     * Request storage permission.
     * @param context The current context.
     * @param fragmentManager A [FragmentManager] used to add the permission fragment.
     * @param permissionProvider A [PermissionChecker] used to check for permissions.
     * @param callback The callback invoked when result is received.
     */
    fun requestStoragePermission(context: Context, fragmentManager: FragmentManager, permissionProvider: PermissionChecker, callback: (Boolean) -> Unit)
}
