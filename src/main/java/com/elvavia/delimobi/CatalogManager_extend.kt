package com.elvavia.delimobi

import com.elvavia.datamanager.CatalogManager
import com.elvavia.datamanager.DLYDocument
import com.elvavia.datamanager.dlyDocumentWith
import org.json.JSONObject

operator fun CatalogManager.get(jsonDoc: JSONObject): DLYDocument? {

    val uniqueId = jsonDoc.opt("dly_doc_id") ?: return null
    // dly_doc_id must hold an Int; when documentWith gives null, builds the document from
    // jsonDoc.
    return this.documentWith(uniqueId as Int, false) as DLYDocument?
            ?: dlyDocumentWith(jsonDoc, true)
}
