/*
 * Runs a queue of download sequences one at a time and tracks the run's state, progress and error,
 * reporting every change to one completion listener. Subclasses fill orderingDownloadClosure
 * through defineOrderingDownloadSequence. start takes the first sequence through
 * nextDownloadSequence. Each sequence then reports back through actionProgress, through
 * actionFinish, which moves on to the next sequence, or through actionFailed, which empties the
 * queue and deletes the downloaded file. cancel only sets a flag while a sequence runs; the flag
 * is honoured when the next sequence would begin.
 */
package com.elvavia.documentdownloader

import com.elvavia.adeliverycore.JNICore
import com.elvavia.adeliverycore.exceptions.DeviceIdentifierException
import org.json.JSONException
import java.io.File
import java.net.URL

abstract class DocumentDownloader {

    enum class State {
        NO_DOWNLOADING, IN_DOWNLOADING, CHECKING_VALIDITY, HAS_BEEN_DOWNLOADED, IN_ERROR
    }

    /**
     * start requires this to be non-null. On failure or cancellation, deleteFile removes the file
     * at its path.
     */
    var downloadedFilePath : URL? = null
    var progress : DownloaderProgress? = null
    var error: DownloaderError? = null
        protected set
    var state = State.NO_DOWNLOADING

    private var downloadProgressCompletion: DocumentDownloaderCompletion? = null
    protected var docId : String? = null

    internal var simpleFileDownloader: SimpleFileDownloader? = null

    fun setDownloadProgressCompletion(downloadProgressCompletion: DocumentDownloaderCompletion?) {
        this.downloadProgressCompletion = downloadProgressCompletion
    }

    /**
     * A FIFO queue: nextDownloadSequence always takes index 0, so sequences run in the order they
     * were added.
     */
    internal var orderingDownloadClosure = mutableListOf<DocumentDownloaderSequence>()

    open fun start(): Boolean {
        // Starts only if sequences are queued, none is running and a destination path is set.
        // Otherwise it returns false and does nothing. The end, error or cancel of an earlier run
        // does not carry over.
        if (!orderingDownloadClosure.isEmpty() && !isRunning && downloadedFilePath != null) {
            state = State.NO_DOWNLOADING
            error = null
            isCancelling = false
            nextDownloadSequence()
            return true
        }
        return false
    }

    open fun cancel() {
        isCancelling = true
        // While a sequence is running, nextDownloadSequence checks isCancelling and reports the cancellation
        if (!isRunning) {
            orderingDownloadClosure.clear()
            hasBeenCancelled()
        }
    }

    /**
     * Only the CHECKING_VALIDITY step refuses cancellation. Every other state, including finished
     * or failed, reports true.
     */
    fun cancellable(): Boolean = (state != State.CHECKING_VALIDITY)

    /**
     * Leaves the queue, state, isRunning and isCancelling as they are, so a later start can still
     * run queued sequences.
     */
    fun deinit() {
        downloadProgressCompletion = null
        downloadedFilePath = null
        progress = null
        error = null
    }

    private fun hasBeenCancelled() {
        // cancelled by user application
        state = State.IN_ERROR
        error = DownloaderError(DownloaderError.DocumentDownloaderError.CANCELLED.name, "Has been cancelled")
        deleteFile()
        callCompletion()
    }

    /**
     * Set true when a sequence is taken from the queue, and false once the queue is empty, the
     * state is IN_ERROR, a cancellation is seen, or actionFailed runs.
     */
    internal var isRunning = false
    private var isCancelling = false

    internal fun nextDownloadSequence() {
        // If actionFinish is passed IN_ERROR, the run also stops here and the rest of the queue is
        // dropped.
        if (orderingDownloadClosure.isEmpty() || state == State.IN_ERROR || isCancelling) {
            isRunning = false
            if( isCancelling ) {
                hasBeenCancelled()
            }
            orderingDownloadClosure.clear()
            return
        }
        isRunning = true
        val closure = orderingDownloadClosure.removeAt(0)
        closure.downloadSequence()
    }

    private fun callCompletion() {
        // docId must be set before any notification, because the non-null assertion throws
        // otherwise.
        context(docId!!, this)
        downloadProgressCompletion?.downloadProgressCompletion(this)
    }

    /**
     * The listener sees the finished step's state before the next sequence starts. After the last
     * sequence, the empty queue sets isRunning to false.
     */
    protected fun actionFinish(state: State) {
        this.state = state
        callCompletion()
        nextDownloadSequence()
    }

    /**
     * Progress neither advances nor stops the queue; the running sequence must still end with
     * actionFinish or actionFailed.
     */
    protected fun actionProgress(state: State, downloaderprogress: DownloaderProgress) {
        this.state = state
        progress = downloaderprogress
        callCompletion()
    }

    protected fun actionFailed(state: State, downloadererror: DownloaderError) {
        this.state = state
        error = downloadererror
        // Emptying the queue means no later sequence runs after a failure; the run ends here.
        orderingDownloadClosure.clear()
        isRunning = false
        deleteFile()
        callCompletion()
    }

    private fun deleteFile() {
        // Without a destination path there is nothing to delete.
        downloadedFilePath?: return
        val path = downloadedFilePath!!.path
        val file = File(path)
        if (file.exists()) {
            // For example, /a/doc.pdf becomes /a/doc.pdf followed by the current milliseconds. If
            // the rename fails, the file is left in place.
            val movefile = file.absolutePath + System.currentTimeMillis()
            val todelete = File(movefile)
            if (file.renameTo(todelete)) {
                todelete.delete()
            }
        }
    }

    /**
     * A fun interface, so a queued sequence can be written as a lambda.
     */
    fun interface DocumentDownloaderSequence {
        fun downloadSequence()
    }

    companion object {
        @Throws(DeviceIdentifierException::class, JSONException::class, Throwable::class)
        fun deviceToken(deviceId: String?): String {
            return JNICore.deviceToken(deviceId)
        }
    }

    /**
     * Expected to fill orderingDownloadClosure before start is called, because start does nothing
     * on an empty queue.
     */
    internal abstract fun defineOrderingDownloadSequence()
    protected abstract fun clearAttributes()
}
