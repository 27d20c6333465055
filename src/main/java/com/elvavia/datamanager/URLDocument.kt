package com.elvavia.datamanager

import com.elvavia.documentdownloader.URLDownloader
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

/**
 * This class is a `Document`  which download a file from an URL.
 *
 *
 */
class URLDocument : Document {

    /**
     * Init an new empty instance.
     *
     * @param uniqueId
     * The unique id of the document.
     * @param metadata
     * The metadata of the document.
     * @param manager
     * The `CatalogManager` of the document.
     */
    constructor(uniqueId: Int, metadata: JSONObject?, manager: CatalogManager) : super(uniqueId, metadata, manager) {}


    /**
     * Init with saved data.
     *
     * @param savedData
     * The data containing then attributes of the object.
     * @param manager
     * The `CatalogManager` of the document.
     * @param flags
     * The flags.
     * @throws JSONException
     * @throws MalformedURLException
     * @throws URISyntaxException
     */
    @Throws(MalformedURLException::class, URISyntaxException::class, JSONException::class)
    constructor(savedData: JSONObject, manager: CatalogManager, flags: Int) : super(savedData, manager, flags) {}

    /* equals */

    override fun equals(other: Any?): Boolean {
        // Exact class match, so only another URLDocument can be equal.
        return other != null && other.javaClass == URLDocument::class.java && fieldsEqual(other as URLDocument)
    }

    /**
     * DocumentError is thrown for an empty extension or an unset documentsFolderRootPath.
     */
    @Throws(Document.DocumentError::class)
    fun downloadURL(sourceUrl: URL, fileExtension: String): Boolean {
        // Only one download at a time. While a downloader is attached, this returns false without
        // throwing.
        if (downloader != null) {
            return false
        } else {
            if (fileExtension.isEmpty()) {
                throw Document.DocumentError("File extension is an empty String")
            }

            if (Document.documentsFolderRootPath == null) {
                throw Document.DocumentError("Could not make file path. Field Document.documentsFolderRootPath is null")
            }
            // Root "file:/docs", id 7 and "pdf" give file:/docs/7.pdf. A root without a protocol
            // makes URL throw MalformedURLException.
            filePath = URL(Document.documentsFolderRootPath + "/" + uniqueId + "." + fileExtension)

            // filePath stays assigned even if the catalog manager refuses the download.
            return download(URLDownloader(sourceUrl, filePath!!))
        }
    }
}
