/*
 * Callback that receives the downloader on every state, progress or error change.
 */
package com.elvavia.documentdownloader

fun interface DocumentDownloaderCompletion {
    fun downloadProgressCompletion(documentDownloader: DocumentDownloader)
}
