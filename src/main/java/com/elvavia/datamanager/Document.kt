/*
 * Document tracks one catalog entry's download as a float statusValue and saves or restores itself
 * through JSON. Every change of statusValue notifies the CatalogManager's observers. download()
 * needs the manager to accept the document into its downloading set. It then registers this object
 * as the downloader's completion, and downloadProgressCompletion turns each downloader state into
 * a status value and moves the document between the manager's sets. The saved-data constructor
 * reads back what toJson writes, then calls checkReadable to drop a downloaded status whose file
 * is gone.
 */
package com.elvavia.datamanager

import android.support.annotation.CallSuper
import com.elvavia.documentdownloader.DocumentDownloader
import com.elvavia.documentdownloader.DocumentDownloaderCompletion
import com.elvavia.documentdownloader.DownloaderError
import java.io.File
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import kotlin.properties.Delegates
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class Document : DocumentDownloaderCompletion {

    constructor(uniqueId: Int, metadata: JSONObject?, manager: CatalogManager) {
        this.uniqueId = uniqueId
        this.metadata = metadata
        this.catalogManager = manager

        // New documents start reading at page 1, although the field itself defaults to 0.
        pageReading = 1
    }

    @Throws(MalformedURLException::class, URISyntaxException::class, JSONException::class)
    constructor(savedData: JSONObject, manager: CatalogManager, flags: Int) : this(savedData.getInt(KEY_UNIQUE_ID), savedData.optJSONObject(KEY_METADATA), manager) {
        // toJson stores the status as a string, so it is parsed back here; for example "2.0"
        // becomes 2.0f, and since it differs from 0.0f the observer fires.
        statusValue = java.lang.Float.parseFloat(savedData.getString(KEY_STATUS_VALUE))
        pageReading = savedData.getInt(KEY_PAGE_READING)
        if (savedData.has(KEY_FILE_PATH)) {
            this.filePath = URL(savedData.getString(KEY_FILE_PATH))
        }

        // A restored document has no downloader, so any saved status other than 2.0 with an
        // existing file is reset to 0.0.
        checkReadable()
    }

    @Throws(URISyntaxException::class)
    fun checkReadable(): Boolean {
        // While a downloader is attached the status is left as it is and false is returned.
        if (downloader == null) {
            if (filePath != null && File(filePath!!.toURI()).exists() && statusValue == 2.0f) {
                // 2.0 = downloaded
                return true
            }
            statusValue = 0.0f
            // 0.0 = non download
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        // The runtime classes must match exactly, so a Document never equals a URLDocument with
        // the same fields.
        return other != null && other.javaClass == this.javaClass && fieldsEqual(other as Document)
    }

    protected fun fieldsEqual(other: Document): Boolean {
        // Metadata is compared by content through jsonObjectEqual rather than by JSONObject
        // identity.
        return this.uniqueId == other.uniqueId &&
                jsonObjectEqual(this.metadata, other.metadata) &&

                this.statusValue == other.statusValue &&
                this.filePath == other.filePath &&
                this.pageReading == other.pageReading
    }

    /* JSON */

    @CallSuper
    @Throws(JSONException::class)
    open fun toJson(): JSONObject {
        val serializedData = JSONObject()
        // The runtime class name is written so the saved data records which Document subclass
        // produced it.
        serializedData.put(KEY_CLASS, this.javaClass.name)
        serializedData.put(KEY_UNIQUE_ID, uniqueId)
        if (metadata != null) {
            serializedData.put(KEY_METADATA, metadata)
        }
        // The status is stored as a string, matching parseFloat in the restoring constructor.
        serializedData.put(KEY_STATUS_VALUE, "" + statusValue)
        serializedData.put(KEY_PAGE_READING, pageReading)
        if (filePath != null) {
            serializedData.put(KEY_FILE_PATH, filePath!!.toString())
        }
        return serializedData
    }

    private fun notifyStatusChanged() {
        catalogManager.notifyObservers(this)
    }

    /* Downloads */

    protected fun download(newDownloader: DocumentDownloader): Boolean {
        // If the manager refuses the move, no downloader is attached and false is returned.
        if (this.catalogManager.moveToInDownloading(this)) {
            this.downloader = newDownloader

            // The completion is set before start(), so callbacks raised during start reach this
            // object.
            newDownloader.setDownloadProgressCompletion(this)
            return newDownloader.start()
        }
        return false
    }

    override fun downloadProgressCompletion(documentDownloader: DocumentDownloader) {
        when (documentDownloader.state) {
            DocumentDownloader.State.NO_DOWNLOADING -> {
                statusValue = 0.0f
            }
            DocumentDownloader.State.CHECKING_VALIDITY -> {
                statusValue = 1.5f
            }
            DocumentDownloader.State.IN_DOWNLOADING -> {
                // A missing progress counts as 0; a progress of 45 gives a status of 0.45.
                val progress = documentDownloader.progress?.progress() ?: 0
                statusValue = progress / 100.0f
            }
            DocumentDownloader.State.IN_ERROR -> {
                statusValue = when (documentDownloader.error!!.downloaderErrorCode()) {
                    DownloaderError.DocumentDownloaderError.CANCELLED -> {
                        // Only a cancellation frees the downloader and resets the status. Other
                        // errors keep the downloader at -1.0 so cancelDownload can clean it up
                        // later.
                        clearDownloader()
                        0.0f
                    }
                    else -> -1.0f
                }
                if (statusValue == 0.0f) {
                    catalogManager.removeFromDownloading(this)
                }
            }
            DocumentDownloader.State.HAS_BEEN_DOWNLOADED -> {
                // The downloader is cleared before the status becomes 2.0, so checkReadable
                // returns true once observers are notified.
                clearDownloader()

                statusValue = 2.0f
                catalogManager.moveToLocal(this)
            }
            else -> {
            }
        }
    }

    private fun clearDownloader() {
        downloader!!.deinit()
        downloader = null
    }

    /**
     * An errored download is cleaned up at once. A cancellable one is only asked to cancel, and
     * the reset arrives later through the CANCELLED error callback. Returns false with no
     * downloader or when cancelling is not possible.
     */
    fun cancelDownload(): Boolean {
        if (downloader != null) {
            if (downloader!!.error != null) {
                clearDownloader()

                statusValue = 0.0f
                catalogManager.removeFromDownloading(this)
                return true

            }
            if (downloader!!.cancellable()) {
                downloader!!.cancel()

                return true
            }
        }

        return false
    }

    /**
     * Extends java.lang.Error, so it is unchecked; URLDocument throws it for a bad extension or a
     * missing root path.
     */
    class DocumentError : Error {
        constructor(message: String) : super(message) {
        }


        constructor(message: String, cause: Throwable) : super(message, cause)
    }

    /* fields */

    // uniqueId
    val uniqueId: Int
    val catalogManager: CatalogManager

    /* metadata */

    var metadata: JSONObject?

    /* filePath */

    var filePath: URL? = null
        protected set

    /* downloader */

    var downloader: DocumentDownloader? = null
        protected set

    /* statusValue */

    var statusValue: Float by Delegates.observable(0.0f) { prop, old, new ->
        if (old != new)
            notifyStatusChanged()
    }
        private set

    /* pageReading */

    var pageReading: Int = 0

    companion object {

        internal val KEY_CLASS = "class"
        internal val KEY_UNIQUE_ID = "uniqueId"
        internal val KEY_METADATA = "metadata"
        internal val KEY_STATUS_VALUE = "statusValue"
        internal val KEY_PAGE_READING = "pageReading"
        internal val KEY_FILE_PATH = "filePath"

        /**
         * URLDocument builds root + "/" + uniqueId + "." + extension, for example root/7.pdf, and
         * parses it with URL, so the root needs a protocol such as file:.
         */
        var documentsFolderRootPath: String? = null

        fun jsonObjectEqual(json1: JSONObject?, json2: JSONObject?): Boolean {
            // References that are equal, or both null, match without a key-by-key walk.
            if (json1 == json2) {
                return true
            }
            if (json1 == null) {
                return false
            } else {
                if (json2 == null) {
                    return false
                }
            }

            // With equal lengths, every json1 key must also be in json2. opt gives null for a
            // missing key, which valueEqual rejects.
            if (json1.length() == json2.length()) {
                val iterator = json1.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    if (!valueEqual(json1.get(key), json2.opt(key))) {
                        return false
                    }
                }
            } else {
                return false
            }

            return true
        }

        // Método auxiliar para comparar valores individuales
        @Throws(JSONException::class)
        private fun valueEqual(value1: Any?, value2: Any?): Boolean {
            // Comparación por tipo
            if (value1 is Int && value2 is Int) {
                return value1 == value2
            }

            if (value1 == JSONObject.NULL && value2 == JSONObject.NULL) {
                return true
            }

            if (value1 is Boolean && value2 is Boolean) {
                return value1 == value2
            }

            if (value1 is Double && value2 is Double) {
                return value1 == value2
            }

            if (value1 is Long && value2 is Long) {
                return value1 == value2
            }

            if (value1 is String && value2 is String) {
                return value1 == value2
            }

            if (value1 is JSONObject && value2 is JSONObject) {
                return jsonObjectEqual(value1, value2)
            }

            if (value1 is JSONArray && value2 is JSONArray) {
                // Arrays match element by element in order; differing lengths fall through to
                // false.
                val length = value1.length()
                if (length == value2.length()) {
                    for (i in 0 until length) {
                        if (!valueEqual(value1.get(i), value2.get(i))) {
                            return false
                        }
                    }
                    return true
                }
            }

            // Mixed types, nulls and any type not listed above compare unequal.
            return false
        }
    }
}
