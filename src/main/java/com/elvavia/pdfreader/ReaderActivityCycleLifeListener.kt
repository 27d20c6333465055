/*
 * Supplies an empty body for every Application.ActivityLifecycleCallbacks method, so a subclass
 * overrides only the lifecycle events it needs.
 */
package com.elvavia.pdfreader

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * No method here is abstract; the class is declared abstract so that it is only used through a
 * subclass, and each default does nothing.
 */
abstract class ReaderActivityCycleLifeListener: Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity?) {}
    override fun onActivityResumed(activity: Activity?) {}
    override fun onActivityStarted(activity: Activity?) {}
    override fun onActivityDestroyed(activity: Activity?) {}
    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}
    override fun onActivityStopped(activity: Activity?) {}
}
