/*
 * Hands documents to the PDF reader and gives it the file and title of the one being read. read
 * stores the document and its file Uri in shared companion state and launches it only when no
 * reading is flagged, so repeat launches are blocked until exitReader clears the flag. The reader
 * activity gets this delegate through the lifecycle listener, which holds it only weakly.
 */
package com.elvavia.delimobi

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.elvavia.datamanager.Document
import com.elvavia.pdfreader.ReaderActivity
import com.elvavia.pdfreader.ReaderActivityCycleLifeListener
import com.elvavia.pdfreader.delagate.ReaderDelegate
import java.io.File
import java.lang.ref.WeakReference

fun ReaderImpl.read(inPreviousActivity: Activity, document: Document) {
    ReaderImpl.readingIsLaunch.let {
        if (it.not())
        {
            ReaderImpl.readingIsLaunch = true
            ReaderImpl.documentInReading = document
            ReaderImpl.uriFile = File(ReaderImpl.documentInReading!!.filePath!!.path)
                    .let { Uri.fromFile(it) }

            document.read(inPreviousActivity)
        }
    }
}

class ReaderImpl : ReaderDelegate {
    override fun documentTitle() : String? {
        // Throws if read hasn't run yet or if the metadata lacks pub_title or doc_title; the two
        // values are joined with " n°".
        val metadata = documentInReading!!.toJson().getJSONObject("metadata")
        return metadata.getString("pub_title")
                .let { "$it n\u00b0${metadata.getString("doc_title")}" }
    }

    companion object {
        internal var readingIsLaunch : Boolean = false
        internal var documentInReading : Document? = null
        internal var uriFile: Uri?= null
    }

    override fun exitReader() {
        ReaderImpl.readingIsLaunch = false
        ReaderImpl.uriFile = null
    }

    override fun fileUrl(): Uri {
        // Throws after exitReader until read sets the Uri again.
        return ReaderImpl.uriFile!!
    }

    override fun openReaderWithRxe(): Boolean {
        return false
    }

    var activityCycleLife = object : ReaderActivityCycleLifeListener() {
        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            (activity as? ReaderActivity)?.let {
                it.readerDelegate = WeakReference(this@ReaderImpl)
            }
        }
    }

}
