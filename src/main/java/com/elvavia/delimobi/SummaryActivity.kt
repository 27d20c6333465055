/*
 * Pages through a document's summary images, one HTML page each, made by filling the URL
 * placeholder in the bundled toc.html asset. onStart builds the pages from the companion document,
 * which must be set before the activity starts. It then lets the base class load the current
 * index. An index outside the pages, or having no pages at all, closes the activity.
 */
package com.elvavia.delimobi

import android.os.Bundle
import android.util.Base64
import android.webkit.WebView
import com.elvavia.datamanager.Document
import kotlin.text.Charsets
import java.io.InputStream
import java.nio.charset.Charset
import kotlin.io.readText
import kotlin.io.use
import org.json.JSONArray
import org.json.JSONObject

class SummaryActivity : OtherWebActivity() {

    companion object {
        lateinit var document: Document
    }

    private lateinit var htmls: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        // Must run before super.onStart, because the base onStart calls loadWeb, which reads htmls
        // through hasPrevious, hasFollow and loadWebView.
        htmls = SummaryActivity.document.tocHtml(tocHtmlBase())
        super.onStart()
    }

    override fun loadWebView(webView: WebView) {

        if (htmls.size < 1 || currentIndex < 0 || currentIndex > htmls.size - 1)
            finish()
        else
            // Base64, as a '#' or '%' in the page would end or garble a plain data URL.
            webView.loadData(Base64.encodeToString(htmls[currentIndex].toByteArray(Charsets.UTF_8), Base64.NO_WRAP) ,"text/html",
                    "base64")
    }

    override fun isNavigable() = true

    /**
     * True while a page exists after the current one; for example, 3 pages at index 1 gives 3 <=
     * 2, which is false, so the result is true.
     */
    override fun hasFollow() = if (htmls.size > 1)
        if (htmls.size <= (currentIndex + 1))  false else  true
     else false

    override fun hasPrevious() = if (htmls.size > 1)
        if ( (currentIndex - 1) < 0) false else  true else false

    private fun tocHtmlBase() : String {
        return assets.open("toc.html")
                .readTextAndClose()
    }
}

fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String {
	return bufferedReader(charset).use { it.readText() }
}

internal fun Document.tocHtml(htmlBase: String): Array<String> {
	// Throws if metadata is null or lacks any of the four keys. One page is built per
	// doc_summary_pages entry, using only the array's length, and the page numbers in the URL
	// start at 1.
	val metadata: JSONObject = metadata ?: throw Throwable("mission metadata document ${uniqueId}")

	if (!metadata.has("logistic_code") || !metadata.has("logistic_pub_id") || !metadata.has("logistic_doc_id") || !metadata.has("doc_summary_pages")) {
		throw Exception("missing information in metadata " + uniqueId)
	}
	val jsonToc: JSONArray = metadata.getJSONArray("doc_summary_pages")
	var tocHtmls = arrayOf<String>()

	for (i in 0 .. jsonToc.length() - 1) {
		val tocUrl = "http://images.vendor.example/services/front/gettoc/${i+1}/l_${metadata.getString("logistic_code")}/p${metadata.getString("logistic_pub_id")}/d${metadata.getString("logistic_doc_id")}/s_l/toc_dly_0.jpg"
		// Replaces every occurrence of the placeholder, ignoring case.
		val tocHtml = htmlBase.replace("_url_toc_to_replace_", tocUrl, true)

		tocHtmls += tocHtml
	}
	return tocHtmls
}
