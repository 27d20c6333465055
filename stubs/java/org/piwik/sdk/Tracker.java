// Stand-in for the Piwik (Matomo) analytics tracker: records each event in the log and keeps it.
package org.piwik.sdk;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class Tracker {
    /** The events tracked so far, as "site/tracker category action name value". */
    public final List<String> events = new ArrayList<>();
    private final TrackerConfig config;

    Tracker(TrackerConfig config) {
        this.config = config;
    }

    public void track(String category, String action, String name, Float value) {
        String event = config.siteId + "/" + config.trackerName + " " + category + " " + action + " " + name + " " + value;
        synchronized (events) { events.add(event); }
        // Nothing is sent to apiUrl, whereas the Piwik tracker sends its events over HTTP.
        Log.i("Piwik", "event " + event + " -> " + config.apiUrl);
    }
}
