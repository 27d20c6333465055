package com.pspdfkit.framework

import android.content.Context

/**
 * Interface for classes that check permissions.
 */
internal interface PermissionChecker {

    /**
     * Returns `true` if this permission is granted.
     *
     * @param permission The permission to check.
     * @return `true` if this permission is granted
     */
    fun isGranted(permission: String): Boolean

    /**
     * Callers get a PermissionChecker without depending on the concrete implementation.
     */
    companion object PermissionCheckerFactory {

        /**
         * Creates a new PermissionChecker for this context.
         */
        fun create(context: Context): PermissionChecker {
            // Always backed by the given context.
            return ContextPermissionChecker(context)
        }
    }
}
