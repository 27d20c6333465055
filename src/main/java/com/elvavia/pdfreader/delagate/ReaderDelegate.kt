/*
 * Requires a file URL and an exit hook; Rxe opening defaults to false and the title to null.
 */
package com.elvavia.pdfreader.delagate

import android.net.Uri

interface ReaderDelegate {

    fun fileUrl() : Uri

    fun openReaderWithRxe() : Boolean {
        return false
    }

    fun exitReader()

    fun documentTitle(): String? {
        return null
    }

}
