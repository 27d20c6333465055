package com.elvavia.delimobi

import com.elvavia.datamanager.Document

import java.io.InputStream
import java.nio.charset.Charset

import kotlin.io.readText
import kotlin.io.use
import kotlin.text.Charsets

import org.json.JSONArray
import org.json.JSONObject

fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String {
	return bufferedReader(charset).use { it.readText() }
}

/**
 * Builds one HTML page per entry of "doc_summary_pages". Throws if the metadata is null or lacks
 * any of the four keys the URL needs.
 */
internal fun Document.tocHtml(htmlBase: String): Array<String> {
	val metadata: JSONObject = getMetadata() ?: throw Throwable("mission metadata document ${uniqueId}")

	if (!metadata.has("logistic_code") || !metadata.has("logistic_pub_id") || !metadata.has("logistic_doc_id") || !metadata.has("doc_summary_pages")) {
		throw Exception("missing information in metadata " + uniqueId)
	}
	val jsonToc: JSONArray = metadata.getJSONArray("doc_summary_pages")
	var tocHtmls = arrayOf<String>()

	// The page index in the URL is 1-based: entry 0 requests "gettoc/1". An empty array gives an
	// empty result.
	for (i in 0 .. jsonToc.length() - 1) {
		val tocUrl = "http://images.vendor.example/services/front/gettoc/${i+1}/l_${metadata.getString("logistic_code")}/p${metadata.getString("logistic_pub_id")}/d${metadata.getString("logistic_doc_id")}/s_l/toc_dly_0.jpg"
		// Matching ignores case and replaces every occurrence of the placeholder.
		val tocHtml = htmlBase.replace("_url_toc_to_replace_", tocUrl, true)

		tocHtmls += tocHtml
	}
	return tocHtmls
}
