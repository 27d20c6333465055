package com.pspdfkit.framework

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import com.pspdfkit.R

/**
 * A helper fragment that handles the result of a storage permission request and reports it to [resultCallback].
 */
@SuppressLint("CommitTransaction")
internal class StoragePermissionFragment : Fragment() {

    /** Value of this flag is restored from the saved instance state, e.g. when the app is restarted after process death. */
    internal var hasPendingRequest: Boolean = false

    /** Keep track of whether we need to dismiss when we get resumed. */
    private var pendingDismiss = false

    /** Once the request is done, this callback will be called with the result of the operation. */
    internal var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * Uses cancel() rather than dismiss() so the dialog's cancel listener runs and reports a
     * denial.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.cancel()
        }
    }

    /**
     * The callback is always invoked first. The fragment is removed only while resumed, because
     * committing a transaction after the state was saved throws IllegalStateException. Otherwise
     * removal waits for onResume.
     */
    private fun finishWithResult(result: Boolean) {
        hasPendingRequest = false
        resultCallback?.invoke(result)
        if (isResumed) {
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
        } else {
            pendingDismiss = true // We will delete ourselves once we get resumed.
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without saved state, as on first creation, the flag starts as false.
        hasPendingRequest = savedInstanceState?.getBoolean(STATE_KEY_REQUESTED, false) ?: false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_STORAGE -> {
                // Success needs exactly two grant results, all granted. An empty array, as when
                // the request is interrupted, counts as a denial.
                if (grantResults.size == 2 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    finishWithResult(true)
                } else {
                    // After a denial, a false rationale flag means the user chose not to be asked
                    // again, so only the app settings screen can still grant the permission.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        context?.let { context ->
                            AlertDialog.Builder(context)
                                .setMessage(context.getString(R.string.pspdf__permission_rationale_local_access_denied_permanently))
                                .setNegativeButton(context.getString(R.string.pspdf__cancel), CancelClickListener)
                                .setPositiveButton(context.getString(R.string.pspdf__open_settings), object : DialogInterface.OnClickListener {
                                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                        // dismiss() does not fire the OnCancelListener, so opening
                                        // settings does not report a false result here.
                                        dialogInterface.dismiss()
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data = Uri.fromParts("package", context.packageName, null)
                                        startActivityForResult(intent, REQUEST_CODE_STORAGE_SETTINGS)
                                    }
                                })
                                .setCancelable(true)
                                .setOnCancelListener(object : DialogInterface.OnCancelListener {
                                    // Reached from the Cancel button, the back key and touches
                                    // outside the dialog, so every way of declining reports false.
                                    override fun onCancel(dialog: DialogInterface) {
                                        finishWithResult(false)
                                    }
                                })
                                .show()
                        }
                    } else {
                        finishWithResult(false)
                    }
                }
            }
            // For all other events, default back to super.
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Back from the app settings screen: report whether both permissions are granted now.
        if (requestCode == REQUEST_CODE_STORAGE_SETTINGS) {
            val checker = PermissionChecker.create(context ?: return)
            finishWithResult(checker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && checker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    override fun onResume() {
        super.onResume()

        if (pendingDismiss) {
            // Cleared before removal so the fragment is removed only once per pending dismissal.
            pendingDismiss = false
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that onCreate can restore it after the fragment is recreated.
        outState.putBoolean(STATE_KEY_REQUESTED, hasPendingRequest)
    }

    companion object {
        private const val STATE_KEY_REQUESTED = "hasPendingRequest"
        /**
         * Must match the code used when requesting permissions, or the result falls through to
         * super.
         */
        internal const val REQUEST_CODE_STORAGE = 9041
        private const val REQUEST_CODE_STORAGE_SETTINGS = 9042
    }
}
