/*
 * Tests DocumentCreatePicker, which asks the system for a new document location and emits the
 * chosen URI. Its permission handler requests storage access when the URI lies in external
 * storage. The pick helper starts the picker, checks that a CREATE_DOCUMENT activity was launched
 * and feeds the picker a result. Permission requests go through a fragment whose result callbacks
 * the tests call by hand, and a denial shows a dialog that can send the user to the settings.
 */
package com.pspdfkit.framework

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickersTest {
    /**
     * An AppCompat theme is set because the denial dialog is an AppCompat AlertDialog.
     */
    private val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light) }
    /**
     * A URI in external storage, which is the case that needs the storage grant.
     */
    private val external = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Anew.pdf")
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Subscribing is what starts the picker, so its fragment and the launched intent exist when
     * they are looked up; the result is then delivered to the fragment directly.
     */
    private fun pick(resultCode: Int, data: Intent?) = DocumentCreatePicker(activity, PermissionHandler.create(), FilePickerHelper).destinationUri.test().also {
        val picker = activity.supportFragmentManager.findFragmentByTag("com.pspdfkit.framework.document.editor.DefaultFilePickerHandler.FRAGMENT_TAG")!!
        assertEquals("android.intent.action.CREATE_DOCUMENT", shadowOf(activity).nextStartedActivityForResult.intent.action)
        picker.onActivityResult(999, resultCode, data)
    }

    private fun permissionFragment(): Fragment = activity.supportFragmentManager.findFragmentByTag(ExternalStoragePermissionHandler.TAG)!!

    @Test
    fun pickerGivesTheChosenDocumentOrNothing() {
        // RESULT_OK emits the chosen URI, a cancel completes empty, and any other result code
        // fails with IllegalStateException.
        pick(Activity.RESULT_OK, Intent().setData(Uri.parse("content://downloads/new.pdf"))).assertValue(Uri.parse("content://downloads/new.pdf"))
        pick(Activity.RESULT_CANCELED, null).assertComplete().assertNoValues()
        pick(Activity.RESULT_FIRST_USER, null).assertError(IllegalStateException::class.java)
    }

    @Test
    fun pickerFailsWithoutAFragmentManager() {
        // A plain Activity has no support fragment manager, so the picker fails.
        val plain = Robolectric.buildActivity(Activity::class.java).setup().get()
        DocumentCreatePicker(plain, PermissionHandler.create(), FilePickerHelper).destinationUri.test().assertError(IllegalStateException::class.java)
    }

    @Test
    fun externalStorageNeedsTheGrant() {
        // Without the grant the chosen URI is held back until the permission result arrives.
        val granted = pick(Activity.RESULT_OK, Intent().setData(external))
        granted.assertNoValues()
        val fragment = permissionFragment() as StoragePermissionFragment
        assertTrue(fragment.hasPendingRequest)
        // Granting both permissions releases the held URI and clears the pending request.
        fragment.onRequestPermissionsResult(9041, storage, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        granted.assertValue(external)
        assertFalse(fragment.hasPendingRequest)

        // With the permissions already granted, the URI is emitted at once.
        shadowOf(activity.application).grantPermissions(*storage)
        pick(Activity.RESULT_OK, Intent().setData(external)).assertValue(external)
    }

    @Test
    fun permanentDenialOffersSettingsAndReportsTheOutcome() {
        val declined = pick(Activity.RESULT_OK, Intent().setData(external))
        // A denial shows a dialog, and cancelling it completes the picker without a value.
        permissionFragment().onRequestPermissionsResult(9041, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as AlertDialog).cancel()
        shadowOf(Looper.getMainLooper()).idle()
        declined.assertComplete().assertNoValues()

        val viaSettings = pick(Activity.RESULT_OK, Intent().setData(external))
        val fragment = permissionFragment()
        fragment.onRequestPermissionsResult(9041, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button leads to the settings; once the grant is in place, the result for
        // request 9042 releases the URI even though its result code is a cancel.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity.application).grantPermissions(*storage)
        fragment.onActivityResult(9042, Activity.RESULT_CANCELED, null)
        viaSettings.assertValue(external)
    }

    @Test
    fun fragmentUtilsAddOnceAndRemoveByTag() {
        val fragment = Fragment()
        // Adding the same fragment a second time returns false, and so does removing a tag that is
        // already gone.
        assertTrue(FragmentUtils.addFragment(activity.supportFragmentManager, fragment, "f", true))
        assertFalse(FragmentUtils.addFragment(activity.supportFragmentManager, fragment, "f", true))
        assertTrue(FragmentUtils.removeFragmentByTag(activity.supportFragmentManager, "f"))
        assertFalse(FragmentUtils.removeFragmentByTag(activity.supportFragmentManager, "f"))
    }
}
