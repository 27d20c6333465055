/*
 * Records, per document id, the name of its current download step in DownloaderLogger.documents,
 * and logs the whole map each time an entry changes. context picks the step from a downloader's
 * state. In the error state it first reports the failure and then removes the entry, as a finished
 * download also does.
 */
package com.elvavia.documentdownloader

import android.util.Log
import com.elvavia.logger.Logger

fun Logger.Companion.setDwlState(docId: String, step: DownloaderLogger.Step?) {
    // The map is rewritten only when the step changes. A null step removes docId, and is a no-op
    // when docId is absent.
    if (!DownloaderLogger.documents[docId].equals(step?.name)) {
        if(step != null ) {
            DownloaderLogger.documents[docId] = step.name
        } else {
            DownloaderLogger.documents.remove(docId)
        }
        synchronized(DownloaderLogger.documents) {
            // The whole map is logged as one string under the IN_DOWNLOADING key.
            this.define(DownloaderLogger.documents.toString(), DownloaderLogger.IN_DOWNLOADING)
        }
    }
}

/**
 * CHECKING_VALIDITY leaves the docId entry unchanged.
 */
fun context(docId: String, downloader: DocumentDownloader) = when (downloader.state) {
    DocumentDownloader.State.NO_DOWNLOADING -> Logger.setDwlState(docId, DownloaderLogger.Step.GET_DWL_INFO)
    DocumentDownloader.State.IN_DOWNLOADING -> Logger.setDwlState(docId, DownloaderLogger.Step.DWL_FILE)
    DocumentDownloader.State.IN_ERROR -> {
        // An exception is sent as is. A cancellation carries none and logs nothing, while any
        // other error without one is logged as a plain error line.
        if (downloader.error?.originalException != null) {
            Logger.send(downloader.error!!.originalException!!)
        } else if( DownloaderError.DocumentDownloaderError.CANCELLED.name != downloader.error?.message ) {
            Logger.log(Log.ERROR, "Downloader state in error but no exception object")
        }
        Logger.setDwlState(docId, null)
    }
    DocumentDownloader.State.HAS_BEEN_DOWNLOADED -> Logger.setDwlState(docId, null)
    else -> { }
}
