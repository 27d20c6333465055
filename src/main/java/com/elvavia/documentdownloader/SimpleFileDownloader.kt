/*
 * Saves the body of a successful response to the file at localUrl's path, streaming it through an
 * Okio buffered sink and reporting DownloaderProgress to the completion along the way. cancel only
 * raises a flag, which the copy loop checks between reads before it reports CANCELLED and stops.
 * processResponse closes both the sink and the response, whatever saveFile does. deinit detaches
 * the callback, so later events are not delivered.
 */
package com.elvavia.documentdownloader

import java.io.File
import java.io.IOException
import java.net.URL
import okhttp3.Headers
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink

class SimpleFileDownloader(url: URL, downloadedFilePath: URL) :
    Request(url, downloadedFilePath) {
    private var file: File? = null
    /**
     * This flag is never reset, so once cancelled, the instance stays cancelled.
     */
    private var isCancelling = false

    /**
     * Set from the response at the start of saveFile, so it can be read after a download.
     */
    var headers: Headers? = null
        private set

    override fun cancel() {
        isCancelling = true
    }

    override fun deinit() {
        completion = null
        file = null
    }

    /**
     * The builder's default method is used, which in OkHttp is GET.
     */
    public override fun getRequest(url: URL): okhttp3.Request {
        return okhttp3.Request.Builder()
            .apply {
                url(url)
            }
            .build()
    }

    /**
     * localUrl must be non-null, and only its path is used as the file name. An IOException from
     * opening or writing the file is reported as OTHER_EXCEPTION; other exceptions propagate.
     */
    public override fun processResponse(response: Response) {
        var sink: BufferedSink? = null
        file = File(localUrl!!.path)
        try {
            sink = file!!.sink().buffer()
            saveFile(response, sink)
        } catch (e: IOException) {
            completion?.callFailCompletion(
                DownloaderError(DownloaderError.DocumentDownloaderError.OTHER_EXCEPTION.name, e)
            )
        } finally {
            try {
                // Close errors are swallowed so that response.close still runs.
                sink?.close()
            } catch (_: IOException) {
            }
            response.close()
        }
    }

    @Throws(IOException::class)
    private fun saveFile(response: Response, sink: BufferedSink) {
        headers = response.headers
        val responseBody = response.body
        val progress = DownloaderProgress()
        // contentLength is -1 when the length is unknown, which still passes the nonzero check
        // below.
        progress.setContentLength(responseBody!!.contentLength())
        if (responseBody.contentLength() != 0L) {
            val source = responseBody.source()
            val bufferSize: Long = 66560
            var totalRead: Long = 0
            // Each read moves up to 66,560 bytes into the sink's buffer. For a 100,000-byte body
            // read in full chunks, totalRead becomes 66,560, then 100,000, and the next read
            // returns -1, which ends the loop.
            var read = source.read(sink.buffer, bufferSize)
            while (read > 0) {
                totalRead += read
                read = source.read(sink.buffer, bufferSize)
                // The flag is checked after the next read, so one more chunk may be read after
                // cancel; this path returns before the flush, and finish is not reported.
                if (!isCancelling) {
                    progress.setTotalRead(totalRead)
                } else {
                    completion?.callFailCompletion(
                        DownloaderError(
                            DownloaderError.DocumentDownloaderError.CANCELLED.name,
                            "Download is Cancelled"
                        )
                    )
                    return
                }
                // No progress callback is sent once progress() goes above 100.
                if (completion != null
                    && progress.progress() <= 100
                ) {
                    completion?.callProgressCompletion(progress)
                }
            }
            // writeAll drains whatever is left in the source, and flush pushes the buffered bytes
            // out to the file.
            sink.writeAll(source)
            sink.flush()
            // Finish is reported once the whole body is written, also when its length was unknown.
            if (completion != null) {
                completion?.callFinishCompletion()
            }
        } else {
            completion?.callFailCompletion(
                DownloaderError(
                    DownloaderError.DocumentDownloaderError.OTHER_EXCEPTION.name,
                    "Response Boby null"
                )
            )
        }
    }
}
