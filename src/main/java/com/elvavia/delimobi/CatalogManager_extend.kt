package com.elvavia.delimobi

import com.elvavia.datamanager.CatalogManager
import com.elvavia.datamanager.DLYDocument
import com.elvavia.datamanager.dlyDocumentWith
import org.json.JSONObject

fun CatalogManager.get(jsonDoc: JSONObject): DLYDocument? {

    val uniqueId = jsonDoc["logistic_doc_id"] ?: return null
    // logistic_doc_id must hold an Int; when documentWith gives null, builds the document from
    // jsonDoc.
    return this.documentWith(uniqueId as Int, false) as DLYDocument?
            ?: dlyDocumentWith(this, jsonDoc, true)
}
