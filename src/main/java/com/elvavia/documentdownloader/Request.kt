/*
 * Runs one asynchronous HTTP call and routes its outcome: a subclass builds the request, and a 200
 * response is handed back to that subclass's processResponse. Any other status, or a transport
 * failure, becomes a DownloaderError sent to the registered RequestCallCompletion.
 * setCallbackCompletion has to be called before start, because the callbacks fire on OkHttp's
 * thread and a null completion quietly drops failures. Subclasses define how cancel and deinit
 * behave.
 */
package com.elvavia.documentdownloader

import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

abstract class Request {

    interface RequestCallCompletion {
        fun callProgressCompletion(progress: DownloaderProgress)
        fun callFinishCompletion()
        fun callFailCompletion(error: DownloaderError)
    }

    private val atUrl: URL
    protected var localUrl: URL? = null
    protected var completion: RequestCallCompletion? = null
    /**
     * The builder is kept as a field, and start sets 60-second read and write timeouts on it
     * before building, so each start call builds a fresh client.
     */
    private val client: OkHttpClient.Builder = OkHttpClient.Builder()

    constructor(atUrl: URL, localUrl: URL?) {
        this.atUrl = atUrl
        this.localUrl = localUrl
    }

    protected abstract fun getRequest(url: URL): okhttp3.Request
    protected abstract fun processResponse(response: Response)

    fun setCallbackCompletion(completion: RequestCallCompletion) {
        this.completion = completion
    }

    fun start() {
        client.readTimeout(60, TimeUnit.SECONDS)
        client.writeTimeout(60, TimeUnit.SECONDS)
        val client = client.build()

        // enqueue returns at once, so processResponse and every completion call run on OkHttp's
        // dispatcher thread, not on the caller's thread.
        client.newCall(getRequest(atUrl)).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {

                if (completion != null) {
                    completion?.callFailCompletion(
                        DownloaderError(
                            DownloaderError.DocumentDownloaderError.OTHER_EXCEPTION.name, e
                        )
                    )
                }
            }
            override fun onResponse(call: Call, response: Response) {
                when (response.code) {
                    // Only exactly 200 counts as success; for example, 204 or 206 falls to the
                    // else branch and is reported as SERVER_CODE_ERROR with that code.
                    200 -> { // 200 = success
                        processResponse(response)
                    }
                    else -> {
                        // The whole error body is read into the message text; a null body gives a
                        // null message.
                        val body = response.body
                        if (completion != null) {
                            completion?.callFailCompletion(
                                DownloaderError(
                                    DownloaderError.DocumentDownloaderError.SERVER_CODE_ERROR.name,
                                    if (body != null) "Response : " + body.string() else null,
                                    response.code
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    abstract fun cancel()

    abstract fun deinit()
}
