/*
 * Routes the logger interface's key values, exceptions and leveled messages to Crashlytics,
 * tagging every message with the app's tag.
 */
package com.elvavia.delimobi

import com.crashlytics.android.Crashlytics
import com.elvavia.logger.CrashLoggerInterface

class CrashlyticsLogger : CrashLoggerInterface {

    /**
     * Parameters swap roles: context becomes the stored value under key.
     */
    override fun define(context: String, key: String) {
        Crashlytics.setString(key, context)
    }

    override fun send(exception: Exception) {
        Crashlytics.logException(exception)
    }

    override fun log(level: Int, message: String) {
        Crashlytics.log(level, AppSetting.crashlyticsTag,message)
    }
}
