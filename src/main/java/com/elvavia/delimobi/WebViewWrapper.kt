/*
 * Bridges a WebView's JavaScript page and the native document catalog. The page calls the
 * @JavascriptInterface methods with document JSON, a session token or simple requests; these find
 * the matching Document through CatalogManager and read, download, cancel, delete or summarize it
 * through MainActivity. Results go back through callJs, which posts a script calling
 * window.<name>.componentFn inside that object's zone. As an Observer, the wrapper receives
 * Document updates and pushes each document's metadata, with its state, to the page. A download
 * can start only after tokenChange has stored a token.
 */
package com.elvavia.delimobi

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import com.elvavia.datamanager.CatalogManager
import com.elvavia.datamanager.Document
import com.elvavia.documentdownloader.DlyDownloader
import com.elvavia.documentdownloader.DocumentDownloader
import com.elvavia.documentdownloader.DownloaderError

import java.net.URL
import java.util.Observable
import java.util.Observer

import org.json.JSONArray
import org.json.JSONObject

class WebViewWrapper(private val webView: WebView, private val context: Context, private val activity: MainActivity): Observer {

	/**
	 * In-memory copy of the persisted flag; while it is false the getter re-reads the preferences
	 * on each access, and once it is true it is served from memory.
	 */
	private var _appInCache: Boolean = false

	private var token: String? = null

	// cached flag, persisted in the shared preferences
	var appInCache: Boolean
		get() {
			if (!_appInCache) {
				_appInCache = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getBoolean("appInCache", false)
			}
			return _appInCache
		}
		set(value) {
			// Writes only on a real change; commit() writes synchronously, so the value is stored
			// before the setter returns.
			if (value != _appInCache) {
				val sharedPreferencesEditor: SharedPreferences.Editor = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
				sharedPreferencesEditor.putBoolean("appInCache", value)
				sharedPreferencesEditor.commit()
				_appInCache = value
			}
		}

	/**
	 * Notifications whose argument is not a Document are ignored.
	 */
	override fun update(observable: Observable?, param: Any?) {
		if (param is Document) {
			updateDownloadState(param)
		}
	}
	
	private fun callJs (jsFuncName: String, param: String = "") {
		// the parameter is passed as a quoted JS string literal, so quotes and backslashes survive
		val quotedParam: String = JSONObject.quote(param)
		// For example, callJs("localCatalog", "x") runs window.localCatalog.componentFn("x")
		// inside window.localCatalog.zone.run.
		val javascript = "window.${jsFuncName}.zone.run(() => {window.${jsFuncName}.componentFn(${quotedParam});});"
		// evaluateJavascript has to run on the WebView's thread, and the interface methods below
		// are invoked off that thread, so the script is posted instead of run directly.
		webView.post {
			webView.evaluateJavascript(javascript, null)
		}
	}
	/**
	 * The state is written into the document's own metadata object, so later pushes of that
	 * metadata carry it too; with null metadata nothing is sent.
	 */
	fun updateReadingState(document: Document, reading: Boolean){
		document.metadata?.run {
			if(reading){
				// state = .READING
				put("state", 1.5f)
			}
			else{
				// state = .READABLE
				put("state", 2.0f)
			}

			callJs("updateDownloadState", toString())
		}
	}

	private fun updateDownloadState (document: Document) {
		// A status of -1.0 marks a failed download: an HTTP 423 from the downloader gives the long
		// quota message, any other failure the short generic one.
		if (document.statusValue == -1.0f) {
			activity.runOnUiThread {
				val downloader: DocumentDownloader? = document.downloader
				val error: DownloaderError? = downloader?.error
				val toast: Toast = if (downloader != null && error != null && error.httpError() == 423) {
					Toast.makeText(context, R.string.quotaReached, Toast.LENGTH_LONG)
				} else {
					Toast.makeText(context, R.string.downloadFailed, Toast.LENGTH_SHORT)
				}

				val topOffset = context.resources.getDimensionPixelOffset(R.dimen.toastTopOffset)

				toast.setGravity(Gravity.TOP, 0, topOffset)
				toast.show()
			}
		}
		// The page always receives the raw status, so after a failure it gets state -1.0 as well
		// as the toast being shown.
		val docStatus = document.statusValue
		document.metadata?.run {
			put("state", docStatus)

			callJs("updateDownloadState", toString())
		}
	}

	@JavascriptInterface
	fun defineDeviceToken () {
		// js function to call to get this kind of information
		val deviceInformation: JSONObject = JSONObject()

		try {
			// If the token cannot be obtained, the method returns early: nothing is sent to the
			// page and appInCache keeps its old value.
			val deviceToken = DocumentDownloader.deviceToken(null)

			deviceInformation.put("device_token", deviceToken)

			Log.d(this.javaClass.name, "device token defined" )
		} catch (error: Exception) {
			Log.d(this.javaClass.name, "device token${error}" )

			return
		}

		val versionCode: Int = 1904111707
		val versionName: String = "5.0.2"

		deviceInformation.put("device_description", Build.MODEL)
		deviceInformation.put("device_os", Build.VERSION.RELEASE)
		deviceInformation.put("imm_app_id", AppSetting.appId)
		deviceInformation.put("api_key", "API_KEY_PLACEHOLDER")
		// Produces a string such as "5.0.2 (1904111707)".
		deviceInformation.put("app_version", "${versionName} (${versionCode})")

		callJs("deviceApllicationInformation", deviceInformation.toString())

		// Set only after the device information has been queued for the page.
		appInCache = true
	}
	@JavascriptInterface
	fun goToNativeView (input: String){
		activity.otherWebView(input)
	}
	@JavascriptInterface
	fun documentMainAction (json: String) {
		// main action on a document: read it, cancel its pending download or start its download

		Log.d(this.javaClass.name, "documentAction ${json}")
		val jsonObject = JSONObject(json)
		val catalogMng = CatalogManager.getDefault(context)

		// Unknown documents make the lookup return null, and the tap is ignored.
		catalogMng[jsonObject]?.let { document ->
			if (document.checkReadable()) {
				// READABLE (READING)
				// go to viewer activity
				activity.read(document)
			} else {
				// DOWNLOADING (DOWNLOADED, IN DOWNLOAD, PENDING DOWNLOAD)
				if (catalogMng.inDownloading.contains(document)) {
					// PENDING DOWNLOAD
					document.cancelDownload()
				} else {
					// DOWNLOADING (DOWNLOADED, IN DOWNLOAD)
					if (token != null) {
						// stop downloading
						if (document.downloader != null) {
							// Any existing downloader is cancelled first, so the new synchronized
							// download replaces it.
							document.cancelDownload()
						}
						val url: URL = AppSetting.urlBase()
						// Without a stored token this branch is skipped and the tap does nothing.
						document.downloadDLY(url, token!!, DlyDownloader.Mode.SYNCHRONIZED)

						document.getDocumentImage().close()
					}
				}
			}
		}
	}
	@JavascriptInterface
	fun documentSecondAction (json: String) {
		// secondary action on a document: delete it if readable, otherwise stop its download

		val jsonObject = JSONObject(json)
		val catalogMng = CatalogManager.getDefault(context)

		catalogMng[jsonObject]?.let { document ->
			if (document.checkReadable()) {
				// READABLE (READING)
				catalogMng.delete(document)
			} else {
				// DOWNLOADING (DOWNLOADED, IN DOWNLOAD, PENDING DOWNLOAD)
				if (document.downloader != null) {
					// stop downloading
					document.cancelDownload()
				}
			}
		}
	}
	@JavascriptInterface
	fun documentSummaryAction (json: String) {
		// shows the summary of a document that has summary pages

		val jsonObject = JSONObject(json)

		// The summary opens only when the JSON lists at least one summary page and the document is
		// in the catalog.
		if (jsonObject.has("doc_summary_pages")) {
			val jsonToc: JSONArray? = jsonObject.getJSONArray("doc_summary_pages")

			if (jsonToc != null && jsonToc.length() >= 1) {
				val catalogMng = CatalogManager.getDefault(context)

				catalogMng[jsonObject]?.let { document ->
					activity.summary(document)
				}
			}
		}
	}
	@JavascriptInterface
	fun localDocuments () {
		val catalogMng = CatalogManager.getDefault(context)
		val json = catalogMng.localMetadata

		Log.d(this.javaClass.name, "localDocuments ${json}" )

		// Sends the whole local metadata as one JSON string to window.localCatalog.
		callJs("localCatalog", json.toString())
	}
	@JavascriptInterface
	fun checkDocumentState (json: String) {
		val jsonObject = JSONObject(json)
		val catalogMng = CatalogManager.getDefault(context)

		// Re-sends the current state; a document still at -1.0 shows the failure toast again.
		catalogMng[jsonObject]?.let { doc ->
			updateDownloadState(doc)
		}
	}
	@JavascriptInterface
	fun tokenChange (json: String) {
		val jsonObject = JSONObject(json)

		// JSON without a "token" key leaves the previous token in place.
		if (jsonObject.has("token")) {
			val newToken = jsonObject.getString("token")

			if (newToken != null) {
				Log.d(this.javaClass.name, "TOKEN changed")
				token = newToken
			}
		}
	}
}
