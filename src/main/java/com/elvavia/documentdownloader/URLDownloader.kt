/*
 * Downloads one URL to a local path as a single-step DocumentDownloader sequence. The constructor
 * sets the state and progress, derives docId, and registers URLDownloadFile. When that step runs,
 * it builds a SimpleFileDownloader, maps its progress, finish and fail callbacks onto
 * actionProgress, actionFinish and actionFailed, and then starts it.
 */
package com.elvavia.documentdownloader

import java.net.URL

class URLDownloader(url: URL, downloadedFilePath: URL?) :
    DocumentDownloader() {


    var url: URL? = null
        private set
    /**
     * This keeps the constructor URL so that url, which clearAttributes nulls, can be restored
     * when the step runs again.
     */
    private val sourceUrl = url

    init {
        this.url = url
        this.downloadedFilePath = downloadedFilePath
        progress = DownloaderProgress()
        // URL.file includes the query, so "/docs/a.pdf?x=1" gives the docId "a.pdf?x=1".
        docId = url.file.substring(url.file.lastIndexOf('/') + 1)
        state = State.NO_DOWNLOADING
        defineOrderingDownloadSequence()
    }

    override fun defineOrderingDownloadSequence() {
        orderingDownloadClosure.add(URLDownloadFile())
    }

    override fun clearAttributes() {
        simpleFileDownloader = null
        url = null
    }

    /**
     * This flags the active transfer before the base class cancels; it does nothing if no transfer
     * exists.
     */
    override fun cancel() {
        simpleFileDownloader?.cancel()
        super.cancel()
    }

    inner class URLDownloadFile : DocumentDownloaderSequence {
        override fun downloadSequence() {
            state = State.IN_DOWNLOADING
            url = sourceUrl
            // downloadedFilePath must be non-null here, even though the constructor accepts null.
            simpleFileDownloader = SimpleFileDownloader(url!!, downloadedFilePath!!)
            simpleFileDownloader!!.setCallbackCompletion(object : Request.RequestCallCompletion {
                override fun callProgressCompletion(progress: DownloaderProgress) {
                    actionProgress(State.IN_DOWNLOADING, progress)
                }

                override fun callFinishCompletion() {
                    actionFinish(State.HAS_BEEN_DOWNLOADED)
                    // After reporting, the callback is detached and url is cleared until this
                    // step runs again.
                    simpleFileDownloader!!.deinit()
                    clearAttributes()
                }

                override fun callFailCompletion(error: DownloaderError) {
                    actionFailed(State.IN_ERROR, error)
                    simpleFileDownloader!!.deinit()
                    clearAttributes()
                }
            })
            simpleFileDownloader!!.start()
            // This runs right after start queues the call, typically while the transfer is still
            // in progress on OkHttp's thread.
            context(docId!!, this@URLDownloader)
        }
    }
}
