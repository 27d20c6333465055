/*
 * Holds one transfer's byte counts, which are set independently, and derives a percentage from
 * them on request.
 */
package com.elvavia.documentdownloader

/**
 * Progress of one transfer. progress() is a whole percentage that reaches 100 only once every
 * byte of a known length has been read; it stays 0 while the length is unknown (-1).
 */
class DownloaderProgress {
    private var contentLength: Long = -1
    private var totalRead: Long = 0

    fun setContentLength(len: Long) {
        contentLength = len
    }

    fun setTotalRead(n: Long) {
        totalRead = n
    }

    /**
     * Example: 250 of 1000 gives 25, integer division makes 999 of 1000 give 99, and a length of 0
     * gives 0.
     */
    fun progress(): Int = if (contentLength > 0) (totalRead * 100 / contentLength).toInt() else 0
}
