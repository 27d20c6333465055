/*
 * Holds a shared string-to-string map, a status name and the steps of a download.
 */
package com.elvavia.documentdownloader

class DownloaderLogger {
    companion object {
        const val IN_DOWNLOADING = "IN_DOWNLOADING"
        internal var documents = HashMap<String, String>()
    }

    enum class Step { GET_DWL_INFO, DWL_FILE, CHECK_MD5, DWL_DRM, ASSEMBLING }
}
