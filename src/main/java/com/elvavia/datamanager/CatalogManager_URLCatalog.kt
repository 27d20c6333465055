/*
 * Finds a URLDocument by id and replaces its metadata. It builds a new one only when create is
 * true, and throws CatalogManagerError when that id is held by a document of another class.
 */
package com.elvavia.datamanager

import org.json.JSONObject

@Throws(CatalogManager.CatalogManagerError::class, Throwable::class)
fun CatalogManager.urlDocumentWith(uniqueId: Int, metadata: JSONObject, create: Boolean): URLDocument? {
    var doc = this.documentWith(uniqueId, false)
    if (doc is URLDocument) {
        doc.metadata = metadata
        return doc
    } else if (doc != null)
        throw CatalogManager.CatalogManagerError("Searched for URLDocument, but found ${doc::class.java.name}")
    if (create) return URLDocument(uniqueId, metadata, this)
    else return null
}
