/*
 * Central compile-time settings: app identifiers, the web app address, the logging tag, analytics
 * site values and the builder for the service URL.
 */
package com.elvavia.delimobi

import java.net.URL

class AppSetting {
    companion object {

        // App informations
        const val appId = 111

        const val apiKey = "YOUR_API_KEY"

        // Web app to load
        const val URL_TO_LOAD = "https://webapp.example/v1/"

        // Logger
        const val crashlyticsTag = "Delimobi_Android"

        // Matomo
        const val matomoTrackerName = "Delimobi++Android"
        const val matomoSiteId = 28

        private const val fidjiURL = "https://drm.example/"

        fun urlBase(with: String = "") : URL =
                URL(fidjiURL + "services/fidji/$appId$with")
    }
}
