/*
 * A Document downloaded through DlyDownloader. It is built either from server JSON keyed by
 * "dly_doc_id", or from saved JSON through the three-argument constructor that CatalogManager
 * calls by reflection.
 */
package com.elvavia.datamanager

import com.elvavia.documentdownloader.DlyDownloader

import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

class DLYDocument : Document {
    @Throws(JSONException::class)
    constructor(serverJson: JSONObject, manager: CatalogManager) : super(serverJson.getInt("dly_doc_id"), serverJson, manager)
    @Throws(MalformedURLException::class, URISyntaxException::class, JSONException::class)
    constructor(savedData: JSONObject, manager: CatalogManager, flags: Int) : super(savedData, manager, flags)

    @Throws(DocumentError::class, Throwable::class)
    fun downloadDLY(serviceUrl: URL, token: String, mode: DlyDownloader.Mode): Boolean {
        // A document that already has a downloader returns false without starting another
        // download.
        if(downloader != null) return false
        if(documentsFolderRootPath == null)
            throw DocumentError("Could not make file path. Field Document.documentsFolderRootPath is null")
        // The target is the root folder plus the id, so id 42 gives "<root>/42.dly".
        filePath = URL("$documentsFolderRootPath/${uniqueId}.dly")
        val downloader = DlyDownloader("" + uniqueId, token, mode, serviceUrl, filePath!!)
        return download(downloader)
    }

    override fun equals(other: Any?): Boolean {
        // Only an object of exactly DLYDocument's class can be equal, so subclass instances never
        // match. CatalogManager's duplicate checks rely on this equality.
        return if(other != null && other?.javaClass == DLYDocument::class.java) fieldsEqual(other as DLYDocument)
        else false
    }
}
