/*
 * Feeds a reader web page with table-of-contents or article data and serves its api requests from
 * a weakly held DlyXmlDataProvider. When a page finishes loading, it either pushes the toc JSON
 * and selects the current entry 150 ms later, or loads the entity at the WebView's integer tag.
 * Intercepted URLs with an api segment are routed by the segment after it. Document requests are
 * answered from provider sub-files. JavaScript calls share one logging callback until clear drops
 * it together with the provider.
 */
package com.elvavia.pdfreader.articlefragment

import android.os.Handler
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.elvavia.logger.Logger
import com.elvavia.pdfreader.Entity
import com.elvavia.pdfreader.HttpTools
import com.elvavia.pdfreader.RxeFileAccess
import com.elvavia.pdfreader.provider.DlyXmlDataProvider

import java.io.ByteArrayInputStream
import java.io.File
import java.lang.ref.WeakReference

class ArticleXmlFragmentWebViewClient(private val provider: WeakReference<DlyXmlDataProvider>) : WebViewClient() {

    var toc: String? = null
    var currentTocEntity: String? = null

    private var jsCallback: ValueCallback<String>? = null

    var fontSize = 12

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        jsCallback = LogCallback.instance

        // toc is inserted unquoted, so it must be a JavaScript object literal such as the contents
        // of toc.json.
        if (null != toc) {
            view!!.evaluateJavascript("rxe.loadToc({toc:$toc})", jsCallback)
            Handler().postDelayed({
                view.evaluateJavascript("rxe.currentTocEntity(\"$currentTocEntity\", false);",
                        jsCallback)
            }, 150)
        }
        else {
            // Without a toc, the WebView's tag must be an Int index. An index at or beyond the
            // entity count loads nothing.
            provider.get()?.let { dlyXmlDataProvider ->
                (view!!.tag as Int).let { index ->
                    dlyXmlDataProvider.entities.takeIf { it.size > index }?.let {
                        loadEntity(it[index], view, fontSize)
                    }
                }
            }
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {

        return resolveRequest(request) ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * shouldInterceptRequest runs off the main thread, and locking on this resolves one request at
     * a time. For /x/api/document/v/xmlv3/image/a.png the api name is document and params are v,
     * xmlv3, image, a.png.
     */
    private fun resolveRequest(request: WebResourceRequest?): WebResourceResponse? = synchronized(this) {

        val path = request?.url
                ?.takeIf {
                    // simple check if this request can be handled in one of the switch cases
                    it.pathSegments.contains("api")
                }
                ?.pathSegments
        if (null != path) {
            val apiIndex = path.indexOf("api")
            // Expects at least one segment after api.
            val api = path[apiIndex+1]
            val params = path.subList(apiIndex + 2, path.lastIndex + 1).toMutableList()

            when {
                api.contains("document") -> {
                    return resolveDataRequest(params)
                }
                api.contains("theme") -> {
                    return RxeFileAccess.responseDataForThemeApi(params)
                }
                else -> {
                    val mimeType = HttpTools.mimeTypeFromFileExtension("default")
                    val encoding = Charsets.UTF_8.name()
                    val inputStream = ByteArrayInputStream("test".toByteArray(Charsets.UTF_8))

                    WebResourceResponse(mimeType, encoding, inputStream)
                    return null
                }
            }
        }

        return null
    }

    /**
     * Discards the first param, then for xmlv3 reads the next one as the kind. image or thumbnail
     * maps a.png to Images/a.png, and entity maps 7 to Entities/Entity7.xml. Any other kind, or a
     * collected provider, returns null so the WebView loads the URL itself.
     */
    private fun resolveDataRequest(params: MutableList<String>): WebResourceResponse? {
        var response: WebResourceResponse? = null

        params.removeAt(0)
        when (params.first()) {
            "xmlv3" -> {
                params.removeAt(0)

                provider.get()?.let {
                    when (params.first()) {
                        "image", "thumbnail" -> {
                            params.removeAt(0)

                            val fileToLoad = params.first()
                            // Used only for its extension, which picks the MIME type.
                            val file = File("Images/" + fileToLoad)

                            response = WebResourceResponse(
                                    HttpTools.mimeTypeFromFileExtension(file.extension),
                                    Charsets.UTF_8.name(),
                                    it.getSubFile("Images/" + fileToLoad)
                                            .inputStream())
                        }

                        "entity" -> {
                            params.removeAt(0)

                            response = WebResourceResponse(
                                    HttpTools.mimeTypeFromFileExtension("xml"),
                                    Charsets.UTF_8.name(),
                                    it.getSubFile("Entities/Entity" + params.first() + ".xml").inputStream())
                        }
                    }
                }
            }
        }

        return response
    }

    /**
     * position must be a valid index into the provider's entities. This client's own fontSize is
     * applied.
     */
    fun loadEntity(position: Int, webView: WebView) {
        provider.get()?.let {
            loadEntity(it.entities[position], webView, fontSize)
        }
    }

    fun loadEntity(entity: Entity, webView: WebView, fontSize: Int) {
        val id = entity.identifier
        // %.2f follows the default locale, so a comma separator is replaced to keep a valid
        // JavaScript number; 3,50 becomes 3.50.
        val surface = String.format("%.2f", entity.surface()).replace(",", ".")
        var funcStr = "rxe.loadEntity({entityId: \"" + id + "\",entityIndex: " + 1
        // firstImageSurface is the image surface when zones exist, 0.00 when there is no image,
        // and omitted when an image has no zones. entitySurface is sent only when it is positive.
        if (entity.hasZonesForItemImage && entity.hasItemImage) {
                funcStr += ",firstImageSurface: " + String.format("%.2f", entity.surfaceFirstImage()).replace(",", ".")
        } else if (!entity.hasItemImage) {
            funcStr += ",firstImageSurface: " + "0.00"
        }
        if (entity.surface() > 0.0) {
            funcStr += ",entitySurface: " + surface

        }
        funcStr += "})"
        webView.evaluateJavascript(funcStr, jsCallback)
        fontSize(fontSize, webView)
    }

    fun fontSize(size: Int, webView: WebView) {
        webView.evaluateJavascript("rxe.setFontSize(" + size + ");", jsCallback)
    }

    /**
     * Returns 0 once the provider is collected or cleared.
     */
    fun getNumberOfArticle(): Int = provider.get()?.entities?.size     ?: 0

    fun clear() {
        provider.clear()
        jsCallback = null
    }

    private class LogCallback : ValueCallback<String> {

        override fun onReceiveValue(value: String) {
            logValue(value)
        }

        fun logValue(value: String) {
            // evaluateJavascript reports an undefined result as the string null, which is skipped
            // so only real values are logged at WARN level.
            if (value != "null") {
                Logger.log(Log.WARN, value)
            }
        }

        companion object {
            val instance = LogCallback()
        }
    }
}
