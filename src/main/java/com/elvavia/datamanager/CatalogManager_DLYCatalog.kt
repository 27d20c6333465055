/*
 * Finds a DLYDocument by the "dly_doc_id" in server JSON and replaces its metadata with that JSON.
 * It builds a new one only when create is true, and throws CatalogManagerError when the id belongs
 * to another class.
 */
package com.elvavia.datamanager

import org.json.JSONObject

@Throws(CatalogManager.CatalogManagerError::class, Throwable::class)
fun CatalogManager.dlyDocumentWith(json: JSONObject, create: Boolean): DLYDocument? {
    val uniqueId = json.getInt("dly_doc_id")
    var doc = this.documentWith(uniqueId, false)
    if (doc is DLYDocument) {
        doc.metadata = json
        return doc
    } else if (doc != null)
        throw CatalogManager.CatalogManagerError("Searched for DLYDocument, but found ${doc::class.java.name}")
    if (create) return DLYDocument(json, this)
    else return null
}
