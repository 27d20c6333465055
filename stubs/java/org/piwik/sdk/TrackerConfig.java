// Stand-in for the Piwik (Matomo) analytics SDK's tracker settings.
package org.piwik.sdk;

public class TrackerConfig {
    final String apiUrl;
    final int siteId;
    final String trackerName;

    public TrackerConfig(String apiUrl, int siteId, String trackerName) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.trackerName = trackerName;
    }
}
