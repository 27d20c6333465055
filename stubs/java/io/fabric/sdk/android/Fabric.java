// Stand-in for the Fabric SDK's start call: records the kits it is given in the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Kit... kits) {
        // This only logs each kit, whereas Fabric starts the kits.
        for (Kit kit : kits) Log.i("Fabric", "kit started: " + kit.getClass().getName());
    }
}
