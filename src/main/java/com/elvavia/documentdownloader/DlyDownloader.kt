/*
 * Downloads a document in three chained steps: a POST to get-download-info returns the file URL
 * and, optionally, a tracking URL and a DRM host. The file is then fetched and checked against an
 * MD5 header. Last, a POST to get-drm returns a block that native code applies to the downloaded
 * file. The steps are registered in order at construction, and each step's finish callback either
 * calls nextDownloadSequence to start the next one or calls actionFailed to stop. Steps pass data
 * through the outer fields fileUrl, ojdUrl, drmHostUrl and baseUrl, and each request object is
 * dropped once its step ends.
 */
package com.elvavia.documentdownloader

import android.content.ContentValues
import android.content.Context
import com.elvavia.adeliverycore.JNICore
import com.elvavia.documentdownloader.DownloaderError.DocumentDownloaderError
import com.elvavia.logger.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.locks.ReentrantLock
import kotlin.text.Charsets
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class DlyDownloader(
    dlyDocId:String, private val token: String,
    protected var mode: Mode, private var baseUrl: URL?,
    downloadedFilePath: URL
) : DocumentDownloader() {

    enum class Mode {
        ANONYMOUS, SYNCHRONIZED
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * serviceUrl is set; the step objects created here read these fields only later, when their
     * downloadSequence runs.
     */
    init {
        docId = dlyDocId
        this.downloadedFilePath = downloadedFilePath
        state = State.NO_DOWNLOADING
        defineOrderingDownloadSequence()
    }

    /**
     * Keeps the constructor's baseUrl so GetDownloadInfo can restore baseUrl after clearAttributes
     * has nulled it.
     */
    private val serviceUrl = baseUrl
    var drmHostUrl:URL? = null
    internal var fileRequest: SimpleFileDownloader? = null
    internal var postRequest: PostRequest? = null
    var fileUrl: URL? = null
    var ojdUrl: URL? = null

    /**
     * Exactly one token header is added, and its name depends on mode.
     */
    fun setHeaders():ContentValues {
        val headers = ContentValues()
        if (mode == Mode.ANONYMOUS) {
            headers.put("x-anonymous-token", token)
        } else if (mode == Mode.SYNCHRONIZED) {
            headers.put("x-user-token", token)
        }
        return headers
    }

    /**
     * Called from init, which is why it is final; the order of the adds is the run order: download
     * info, then file, then DRM.
     */
    final override fun defineOrderingDownloadSequence() {
        orderingDownloadClosure.add(GetDownloadInfo())
        orderingDownloadClosure.add(GetFile())
        orderingDownloadClosure.add(GetDRM())
    }

    /**
     * Only baseUrl is cleared; GetDownloadInfo puts it back from serviceUrl at the start of each
     * run.
     */
    override fun clearAttributes() {
        baseUrl = null
    }

    fun clearAttributsForPostRequest() {
        if (postRequest!=null)
            postRequest!!.deinit()
        postRequest = null
    }

    /**
     * Only an active file transfer is stopped here before the base class cancel runs.
     */
    override fun cancel() {
        if (fileRequest!=null)
            fileRequest!!.cancel()
        super.cancel()
    }

    /**
     * Drops the file request together with both URLs taken from get-download-info, so callers must
     * read fileRequest's headers before calling this.
     */
    fun clearAttributsForSimpleFileDownloader() {
        if (fileRequest!=null)
            fileRequest!!.deinit()
        fileRequest = null
        fileUrl = null
        ojdUrl = null
    }

    inner class GetDownloadInfo : DocumentDownloaderSequence {
        override fun downloadSequence() {
            // Reset so that a drm_host from an earlier run cannot redirect this run's get-drm
            // call, and so that a run after one that cleared baseUrl has it again.
            drmHostUrl = null
            baseUrl = serviceUrl
            val url = concatUrlService("/download/get-download-info", baseUrl!!.toString())

            postRequest = PostRequest(url!!, downloadedFilePath!!)
            postRequest!!.setHeaders(setHeaders())
            // Asks for scrambling version 1.3 as preferred, with 1.1 and 1.3 as the accepted
            // versions.
            postRequest!!.post(getContentForPost(1.3, 1.1, 1.3))
            postRequest!!.setCallbackCompletion(object:Request.RequestCallCompletion{
                override fun callFailCompletion(error: DownloaderError) {
                    actionFailed(State.IN_ERROR, error)
                    clearAttributsForPostRequest()
                    clearAttributes()
                }

                override fun callProgressCompletion(progress: DownloaderProgress) {
                    /* not implemented */
                }

                override fun callFinishCompletion(){
                    // The response must be parsed before clearAttributsForPostRequest drops
                    // postRequest, which holds it; a null fileUrl afterwards means download_url
                    // was missing or unparsable, because the parser swallows its errors.
                    parseGetDownlodInfoResponse(postRequest!!.serverResponse)
                    sendOjd()
                    clearAttributsForPostRequest()
                    Logger.setDwlState(docId!!, DownloaderLogger.Step.DWL_FILE)
                    if (fileUrl==null) {
                        actionFailed(
                            State.IN_ERROR,DownloaderError(DocumentDownloaderError.OTHER_EXCEPTION.name, "Error parse response : run DRM NOT POSSIBLE")
                        )
                        clearAttributes()
                    } else {
                        nextDownloadSequence()
                    }
                }
            })
            postRequest!!.start()
            context(docId!!, this@DlyDownloader)
        }

        /**
         * Fire-and-forget GET to the tracking URL, made only when the response supplied ojd_url;
         * its outcome does not affect the download, and the response is closed so its connection
         * is released.
         */
        fun sendOjd() {
            if (ojdUrl != null) {
                val client = OkHttpClient.Builder().build()
                val request = okhttp3.Request.Builder()
                        .url(ojdUrl!!)
                        .build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.close()
                    }
                })
            }
       }
    }

    inner class GetFile : DocumentDownloaderSequence {
        override fun downloadSequence() {
            // Guards against GetFile running without a URL from the previous step.
            if (fileUrl==null || downloadedFilePath==null) {
                actionFailed(State.IN_ERROR,DownloaderError(DocumentDownloaderError.OTHER_EXCEPTION.name, "Error url or file path"))
            } else {
                fileRequest = SimpleFileDownloader(fileUrl!!, downloadedFilePath!!)
                fileRequest!!.setCallbackCompletion(object : Request.RequestCallCompletion {
                    override fun callFailCompletion(error: DownloaderError) {
                        actionFailed(State.IN_ERROR, error)
                        clearAttributsForSimpleFileDownloader()
                        clearAttributes()
                    }

                    override fun callProgressCompletion(progress: DownloaderProgress) {
                        actionProgress(State.IN_DOWNLOADING, progress)
                    }

                    override fun callFinishCompletion() {
                        // The MD5 header is read before the clear below drops fileRequest and its
                        // headers.
                        val md5 = readMd5FromHeader(fileRequest!!.headers)
                        clearAttributsForSimpleFileDownloader()
                        // A missing MD5 header fails the download the same way a mismatching one
                        // does.
                        if (md5 != null && checkMD5(md5))
                            nextDownloadSequence()
                        else
                            actionFailed(State.IN_ERROR, DownloaderError(DocumentDownloaderError.BAD_MD5.name, "Error parse response : GetFile with no VALID MD5"))
                    }
                })
                fileRequest!!.start()
            }
        }

        fun checkMD5(md5: String):Boolean {
            var result = false
            if (downloadedFilePath==null)
                return result
            // Exact string comparison, so the header value must match the native digest's text,
            // including letter case.
            result = md5 == md5(File(downloadedFilePath!!.path))
            return result
        }

        fun readMd5FromHeader(headers: Headers?): String? {
            // Content-Md5 is preferred and DLYDOC-MD5 is the fallback; headers must be non-null
            // here.
            var result = headers!!.get("Content-Md5")
            if (result==null)
                result = headers!!.get("DLYDOC-MD5")
            return result
        }

        fun md5(file: File): String {
            return String(JNICore.fileMd5(file.path))
        }
    }

    inner class GetDRM : DocumentDownloaderSequence {

        // The native version is encoded as major * 100 + minor
        private fun getScramblingVersion(): Double? {
            val version = JNICore.getScramblingVersion(downloadedFilePath!!.path)
            // With integer division, 302 becomes "3" and "2", which are joined as "3.2" and parsed
            // to 3.2.
            return ((version / 100).toString() + "." + ((version - (version / 100) * 100)).toString()).toDouble()
        }

        /**
         * Null when the global native context is not an Android Context or the lookup throws;
         * documentActivation then returns a DRM_ERROR.
         */
        private val cacheDir: String?
            get() {
                var result: String? = null
                try {
                    result = (JNICore.getGlobalContext() as Context).cacheDir.absolutePath
                } catch (e: Exception) {

                }

                return result
            }

        override fun downloadSequence() {
            val url: URL?

            if (drmHostUrl!=null) {
                /* the DRM host returned by get-download-info replaces the base host */
                url = concatUrlService("/download/get-drm", drmHostUrl!!.toString() + getServices(baseUrl!!.toString()))
            } else {
                url = concatUrlService("/download/get-drm", baseUrl!!.toString())
            }

            postRequest = PostRequest(url!!, downloadedFilePath!!)
            postRequest!!.setHeaders(setHeaders())
            // The file's own scrambling version is sent both as the preferred version and as the
            // only accepted one.
            val scrVer = getScramblingVersion()!!
            postRequest!!.post(getContentForPost(scrVer, scrVer))
            postRequest!!.setCallbackCompletion(object : Request.RequestCallCompletion {
                override fun callFailCompletion(error: DownloaderError) {
                    actionFailed(State.IN_ERROR, error)
                    clearAttributsForPostRequest()
                    clearAttributes()
                }

                override fun callProgressCompletion(progress: DownloaderProgress) {
                    /* not implemented */
                }

                override fun callFinishCompletion() {
                    // use closes the response body once activation has consumed the stream.
                    val error = postRequest!!.serverResponse!!.use { documentActivation(it.byteStream()) }
                    if (error==null)
                        actionFinish(State.HAS_BEEN_DOWNLOADED)
                    else
                        actionFailed(State.IN_ERROR, error)

                    // Request state is cleared whether activation succeeded or failed.
                    clearAttributsForPostRequest()
                    clearAttributes()
                }
            })
            postRequest!!.start()
            Logger.setDwlState(docId!!, DownloaderLogger.Step.DWL_DRM)
        }

        /**
         * Returns null on success or a DRM_ERROR; the response bytes after the first 16 are
         * buffered in memory and passed to native code together with the downloaded file's path.
         */
        fun documentActivation(buffer: InputStream): DownloaderError? {
            Logger.setDwlState(docId!!, DownloaderLogger.Step.ASSEMBLING)
            var result: DownloaderError? = null
            val file = File(downloadedFilePath!!.path)
            try {
                val bos = ByteArrayOutputStream()
                val data = ByteArray(1024 * 16)
                // the first 16 bytes of the response are skipped
                var bufferLength = 16
                // These first reads discard 16 bytes. On a shorter stream they end at -1, the loop
                // never runs, and an empty array goes to applyDRMblock.
                var length = 0
                // A read may return fewer bytes than asked for, so bufferLength counts down until
                // all 16 are consumed; a 0-byte read just loops again.
                while (bufferLength > 0 && length != -1) {
                    length = buffer.read(data, 0, bufferLength)
                    if (length > 0) bufferLength -= length
                }
                // Starts with the last length from the skip loop, which is not -1 unless the
                // stream ended early, so the rest of the body is copied in 16 KiB reads.
                while (length != -1) {
                    length = buffer.read(data, 0, data.size)
                    if (length != -1) {
                        bos.write(data, 0, length)
                    }
                }
                bos.flush();
                val bytes = bos.toByteArray();
                // Returns before the lock is taken, so no unlock is needed on this path.
                val drmDir = cacheDir ?: return DownloaderError(DocumentDownloaderError.DRM_ERROR.name, "Error apply DRM : no cache dir")
                // The lock lives in the companion object, so applyDRMblock calls are serialized
                // across every DlyDownloader instance.
                lock.lock()
                var drmResult = JNICore.applyDRMblock(file.absolutePath, bytes, bytes.size, drmDir)
                if (!drmResult) {
                    result = DownloaderError(DocumentDownloaderError.DRM_ERROR.name, "Error apply DRM : applyDrm return false")
                }
                lock.unlock()
            } catch (e: IOException) {
                result = DownloaderError(DocumentDownloaderError.DRM_ERROR.name, e)
            }

        return result;
        }
    }

    /**
     * On a MalformedURLException this reports IN_ERROR, clears the request state and returns null
     * instead of throwing.
     */
    fun concatUrlService(service:String, baseurl: String?):URL? {
        var url: URL? = null
        try {
            url = URL(baseurl + service)
        } catch (e: MalformedURLException) {
            actionFailed(State.IN_ERROR,DownloaderError(DocumentDownloaderError.OTHER_EXCEPTION.name, e))
            if (postRequest!=null)
                postRequest!!.deinit()
            clearAttributsForPostRequest()
            clearAttributes()
        }
        return url
    }

    fun getServices(baseUrl:String):String {
        // Returns baseUrl from the first "/services" onward, or its whole path if there is none.
        val index = baseUrl.indexOf("/services")
        return if (index >= 0) baseUrl.substring(index) else URL(baseUrl).path
    }

    @Throws(IOException::class)
    protected fun convertInputStreamToString(inputStream: InputStream): String {
        return inputStream.readTextAndClose()
    }

    private fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String {
        // use closes the reader, and through it the stream, even if readText throws.
        return InputStreamReader(this, charset).buffered().use { it.readText() }
    }

    /**
     * Builds an inner JSON object with mode, the numeric docId, scr_comp and scr_prefered,
     * encrypts it natively, and wraps it as crypt_value beside crypt_mode "jdly". Any exception,
     * such as a docId that is not an integer, yields an empty string.
     */
    protected open fun getContentForPost(preferedScr: Double, vararg scramblingVersion: Double): String {
        val jo = JSONObject()
        val cryptvalue = JSONObject()
        var result = ""
        try {
            cryptvalue.put("mode", if (mode == Mode.ANONYMOUS) "anonymous" else "user")
            cryptvalue.put("dly_doc_id", Integer.parseInt(docId))
            val jsonArray = JSONArray()
            for (item in scramblingVersion) {
                jsonArray.put(item)
            }
            cryptvalue.put("scr_comp", jsonArray)
            cryptvalue.put("scr_prefered", preferedScr)

            jo.put("crypt_mode", "jdly")
            jo.put("crypt_value", String(JNICore.encryptJdly(cryptvalue.toString())))
            result = jo.toString()
        } catch (e: Exception) {
        }

        return result
    }

    fun parseGetDownlodInfoResponse(response: ResponseBody?) {
        try {
            var jsonObj = JSONObject(convertInputStreamToString(response!!.byteStream()))
            fileUrl = URL(jsonObj.getJSONArray("download_url").getString(0))
            if (jsonObj.has("ojd_url")) {
            	ojdUrl = URL(jsonObj.getString("ojd_url"))
            }
            if (jsonObj.has("drm_host")) {
            	drmHostUrl = URL("https://" + jsonObj.getString("drm_host"))
            }
        } catch (e: IOException) {
        } catch (e: JSONException) {
        }
    }

    companion object {
        /**
         * A single lock shared by all instances guards the native DRM application in
         * GetDRM.documentActivation.
         */
        private val lock = ReentrantLock()
    }
}
