/*
 * Answers the RXE reader's theme API requests with files from the app's assets.
 * responseDataForThemeApi drops the first path component and hands the next one to themeResponse.
 * With no component it serves theme.json, "style.css" and "template" map to their asset files, and
 * anything else gets a response with null MIME type and null data. loadAsset gets the context from
 * JNICore and derives the MIME type from the extension.
 */
package com.elvavia.pdfreader

import android.content.Context
import android.webkit.WebResourceResponse
import com.elvavia.adeliverycore.JNICore

class RxeFileAccess {

    companion object {
        /**
         * load RXE asset file
         */
        private fun loadAsset(path: String, ext: String): WebResourceResponse {
            val context = JNICore.getGlobalContext() as Context
            val mime = HttpTools.mimeTypeFromFileExtension(ext)
            // assets.open throws an IOException if the path is missing from the assets.
            val input = context.assets.open(path)
            return WebResourceResponse(mime, Charsets.UTF_8.name(), input)
        }

        /**
         * Theme API from RXE reader
         */
        fun responseDataForThemeApi(apiRequestComponents: MutableList<String>): WebResourceResponse? {
            // This mutates the caller's list and throws on an empty one; for example, ["theme",
            // "style.css"] leaves item "style.css".
            apiRequestComponents.removeAt(0)

            val item = if (apiRequestComponents.size > 0) apiRequestComponents.first() else null
            return themeResponse(item)
        }

        private fun themeResponse(item: String?): WebResourceResponse {
            return when (item) {
                null -> loadAsset("rxe-base-stable/theme.json", "json")
                "style.css" -> loadAsset("rxe-base-stable/theme-style.css", "css")
                "template" -> loadAsset("rxe-base-stable/theme-templates.js", "js")
                else -> WebResourceResponse(null, Charsets.UTF_8.name(), null)
            }
        }
    }
}
