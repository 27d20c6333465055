// Stand-in for the OneSignal push service: records its start-up settings in the log.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribe;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribe = set;
            return this;
        }

        /**
         * Only logs; OneSignal's init starts the SDK and registers the device for push
         * notifications.
         */
        public void init() {
            Log.i("OneSignal", "started for " + context.getPackageName() + ", in focus: " + displayOption
                    + ", unsubscribe when disabled: " + unsubscribe);
        }
    }
}
