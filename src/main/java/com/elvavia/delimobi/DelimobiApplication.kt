/*
 * Runs once per process, before any activity starts.
 */
package com.elvavia.delimobi

import android.app.Application
import com.onesignal.OneSignal

/**
 * Application class; initializes OneSignal push notifications at startup.
 */
class DelimobiApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Foreground pushes appear as system notifications, and the device unsubscribes when the
        // user disables notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
