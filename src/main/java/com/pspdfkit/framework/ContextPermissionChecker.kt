/*
 * Answers permission checks by asking ContextCompat whether the application context holds the
 * permission.
 */
package com.pspdfkit.framework

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

/**
 * A simple permission checker using the Android ContextCompat.
 */
internal class ContextPermissionChecker(context: Context) : PermissionChecker {

    /**
     * Keeps the application context, so the checker never holds on to a passed activity.
     */
    private val appContext: Context = context.applicationContext

    override fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
    }
}
