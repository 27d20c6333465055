package com.pspdfkit.framework

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

/**
 * Provides a headless fragment for picking files.
 */
internal object FilePickerHelper {
    /**
     * Function creates headless fragment that can be used to pick files from Document provider.
     *
     * @param fragmentManager Fragment manager used to associate returned Fragment.
     * @param callback Takes request code, result code and result data as arguments. You're able to detect picked file from this data.
     * @return Headless Fragment, that registers it instance in fragment manager.
     */
    @SuppressLint("CommitTransaction")
    @JvmStatic
    fun getFilePickerFragment(fragmentManager: FragmentManager,
                                     callback: (requestCode: Int?, resultCode: Int?, data: Intent?) -> Unit): Fragment {
        // Get or create fragment.
        var retainedFragment = fragmentManager.findFragmentByTag("com.pspdfkit.framework.document.editor.DefaultFilePickerHandler.FRAGMENT_TAG")
        // A fragment already registered under the tag is reused, so each manager holds one picker.
        // The new callback replaces the previous one.
        if (retainedFragment == null) {
            retainedFragment = DefaultFilePickerFragment()
        }
        // This cast throws ClassCastException if a fragment of another class holds the tag.
        val filePickerFragment = retainedFragment as DefaultFilePickerFragment
        filePickerFragment.callback = callback

        // commitNow adds the fragment synchronously, so it is attached when this method returns
        // and a repeated call will not add it again.
        if (!filePickerFragment.isAdded) {
            // Add the fragment.
            fragmentManager
                .beginTransaction()
                .add(filePickerFragment, "com.pspdfkit.framework.document.editor.DefaultFilePickerHandler.FRAGMENT_TAG")
                .commitNow()
        }

        return filePickerFragment
    }
}
