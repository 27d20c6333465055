/*
 * Downloader failure whose message is the name of a DocumentDownloaderError value. It can also
 * carry extra text, an HTTP status code or a wrapped exception. downloaderErrorCode turns the
 * message back into the enum value. getLocalizedMessage uses that value to choose a string
 * resource, and it adds the status code for server errors.
 */
package com.elvavia.documentdownloader

import android.content.Context
import com.elvavia.adeliverycore.JNICore

class DownloaderError : Error {
    enum class DocumentDownloaderError {
        CANCELLED, SERVER_CODE_ERROR, OTHER_EXCEPTION, BAD_MD5, DRM_ERROR
    }

    val info: String?
    private val httpCode: Int
    val originalException: Exception?

    constructor(message: String, info: String?) : super(message) {
        this.info = info
        this.originalException = null
        this.httpCode = 0
    }

    constructor(message: String, exception: Exception) : super(message) {
        this.info = null
        this.httpCode = 0
        this.originalException = exception
    }

    constructor(message: String, info: String?, httpcode: Int) : super(message) {
        this.info = info
        this.httpCode = httpcode
        this.originalException = null
    }

    /**
     * Returns 0 unless the error was built with the three-argument constructor.
     */
    fun httpError(): Int {
        return httpCode
    }

    fun downloaderErrorCode(): DocumentDownloaderError {
        // valueOf throws IllegalArgumentException unless the message is exactly an enum name such
        // as CANCELLED. The callers shown build it from .name for this reason.
        return DocumentDownloaderError.valueOf(message!!)
    }

    override fun getLocalizedMessage(): String {
        // The cast fails unless JNICore.getGlobalContext() returns an Android Context.
        val context = JNICore.getGlobalContext() as Context
        var output = context.getString(resId)
        if (downloaderErrorCode() == DocumentDownloaderError.SERVER_CODE_ERROR) {
            // For example, a server error with code 404 yields the server-code resource text
            // followed by " : 404".
            output += " : " + httpError().toString()
        }
        return output
    }

    /**
     * Maps each of the five error codes to its own string resource. The else branch falls back to
     * a default string.
     */
    private val resId: Int
        private get() {
            return when (downloaderErrorCode()) {
                DocumentDownloaderError.BAD_MD5 -> R.string.DOWNLOADER_ERROR_BADMD5
                DocumentDownloaderError.DRM_ERROR -> R.string.DOWNLOADER_ERROR_BADDRM
                DocumentDownloaderError.SERVER_CODE_ERROR -> R.string.DOWNLOADER_ERROR_SERVERCODE
                DocumentDownloaderError.OTHER_EXCEPTION -> R.string.DOWNLOADER_ERROR_OTHERERROR
                DocumentDownloaderError.CANCELLED -> R.string.DOWNLOADER_ERROR_CANCELLED
                else -> R.string.DOWNLOADER_ERROR_DEFAULT
            }
        }
}
