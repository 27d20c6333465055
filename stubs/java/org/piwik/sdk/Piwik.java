// Stand-in for the Piwik (Matomo) analytics SDK's entry point.
package org.piwik.sdk;

import android.content.Context;

public class Piwik {
    private static Piwik instance;

    public static synchronized Piwik getInstance(Context context) {
        if (instance == null) instance = new Piwik();
        return instance;
    }

    public Tracker newTracker(TrackerConfig config) {
        return new Tracker(config);
    }
}
