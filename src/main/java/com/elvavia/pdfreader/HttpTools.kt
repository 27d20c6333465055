/*
 * Maps a file extension to a MIME type string for serving content. The lookup is case-insensitive,
 * and any unknown extension falls back to a generic binary type.
 */
package com.elvavia.pdfreader

class HttpTools {

    companion object {
        private val mimeTypes = mapOf<String, String>(
            "js" to "application/javascript",
            "xhtml" to "application/xhtml+xml",
            "xml" to "text/xml",
            "html" to "text/html",
            "htm" to "text/html",
            "gif" to "image/gif",
            "jpg" to "image/jpeg",
            "jpeg" to "image/jpeg",
            "png" to "image/png",
            "css" to "text/css",
            "woff" to "application/font-woff",
            "ttf" to "application/font-ttf",
            "otf" to "application/font-otf",
            "txt" to "text/plain",
            "svg" to "image/svg+xml",
            "mp4" to "video/mp4",
            "mp3" to "audio/mp3",
            "json" to "application/json",
            "ncx" to "application/x-dtbncx+xml",
            "default" to "application/octet-stream")
        fun mimeTypeFromFileExtension(extensionStr: String) : String {
            val ext = extensionStr.lowercase()
            // For example, "PNG" becomes "png" and maps to "image/png", while "pdf" has no key and
            // returns "application/octet-stream". Passing "default" also returns that type.
            return mimeTypes[ext] ?: mimeTypes.getValue("default")
        }
    }
}
