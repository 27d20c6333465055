/*
 * Sends a JSON POST through okhttp. It builds the body from the post content and copies each
 * header from the ContentValues set by setHeaders. post must be called before getRequest, and
 * deinit nulls the headers, so getRequest must not run after deinit. When a response arrives, a
 * 200 keeps its body and reports finish. Any other code reports SERVER_CODE_ERROR with the status.
 * After cancel, neither completion is called.
 */
package com.elvavia.documentdownloader

import android.content.ContentValues
import java.net.URL
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody

class PostRequest( url : URL, downloadedFilePath : URL? ) : Request( url , downloadedFilePath ) {

    /**
     * On a 200 the body is kept here unread and unclosed, so the code that reads serverResponse
     * consumes it.
     */
    var serverResponse : ResponseBody? = null
        private set

    private var headers : ContentValues? = ContentValues()
    private var fcancel = false
    private var postContent: String? = null

    fun post(content: String) { this.postContent = content }

    override fun getRequest(url: URL): okhttp3.Request {
        // Kotlin's toByteArray encodes the content as UTF-8.
        val body: RequestBody = postContent!!.toByteArray().toRequestBody("application/json".toMediaTypeOrNull())
        val builder = okhttp3.Request.Builder().url(url).post(body);
        for( key in headers!!.keySet() ) {
            builder.addHeader(key, headers!!.getAsString(key)) }
        return builder.build()
    }

    override fun processResponse(response : Response) {
        // A cancelled request closes the body at once and notifies nobody.
        if( fcancel ) {
            if (response.body != null) {
                response.body!!.close() /* CLEAN ASAP */
            }
        }
        else if (response.code == 200 ) {
            this.serverResponse = response.body
            completion?.callFinishCompletion()
        } else {
            // For example, a 404 reaches the failure completion with httpError() returning 404.
            completion?.callFailCompletion(
                DownloaderError(
                    DownloaderError.DocumentDownloaderError.SERVER_CODE_ERROR.name,
                    if(response.body != null) response.body!!.toString() else null,
                    response.code))
        }
    }

    fun setHeaders(contentValues: ContentValues) {
        headers = contentValues
    }

    /**
     * Only sets a flag, which takes effect when processResponse handles the response.
     */
    override fun cancel() { this.fcancel = true }

    override fun deinit() {
        if( headers != null ){ headers!!.clear() }
        headers = null
    }
}
