package com.pspdfkit.framework

import android.support.annotation.UiThread
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

/**
 * Collection of utilities for managing fragments.
 */
internal object FragmentUtils {

    /**
     * Adds a fragment to the fragment manager.
     */
    @UiThread
    fun addFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        fragmentTag: String,
        commitNow: Boolean
    ): Boolean {
        // Fragment transactions must run on the main thread, and this check fails early otherwise.
        MainThreadChecker.ensureMainThread("addFragment() may only be called from the main thread.")
        // A fragment that is already added is left alone and false is returned, so repeated calls
        // never add it twice.
        if (!fragment.isAdded) {
            val transaction = fragmentManager.beginTransaction().add(fragment, fragmentTag)
            if (commitNow) {
                // commitNow applies the transaction before returning, while commit only schedules
                // it.
                transaction.commitNow()
            } else {
                transaction.commit()
            }
            return true
        }
        return false
    }

    /**
     * Removes a fragment from the fragment manager. Note that this performs a synchronous transaction.
     */
    @UiThread
    fun removeFragmentByTag(fragmentManager: FragmentManager, fragmentTag: String): Boolean {
        MainThreadChecker.ensureMainThread("removeFragment() may only be called from the main thread.")
        val fragment = fragmentManager.findFragmentByTag(fragmentTag)
        // Returns false and removes nothing when no fragment has this tag.
        return fragment != null && removeFragment(fragmentManager, fragment)
    }

    /**
     * Removes a fragment from the fragment manager. Note that this performs a synchronous transaction.
     */
    @UiThread
    fun removeFragment(fragmentManager: FragmentManager, fragment: Fragment): Boolean {
        MainThreadChecker.ensureMainThread("removeFragment() may only be called from the main thread.")
        // This is synchronous, so the fragment is gone once the method returns. It always reports
        // true.
        fragmentManager.beginTransaction().remove(fragment).commitNow()
        return true
    }
}
