/*
 * Builds PDF document sources from data providers or URIs, and gives each source a display title.
 * Passwords and titles line up with sources by index, so a null or shorter list leaves the
 * remaining sources without one.
 */
package com.pspdfkit.framework

import android.net.Uri
import com.pspdfkit.document.DocumentSource
import com.pspdfkit.document.providers.DataProvider

/**
 * URI sources take their title from the file name, and others from the data provider's title.
 */
internal val DocumentSource.documentTitle: String? get() {
    return if (fileUri != null) getFileName(fileUri) else dataProvider?.title
}

/**
 * Builds one source per provider; passwords and titles are paired with providers by index, and may
 * be omitted.
 */
@JvmOverloads fun createDocumentSources(sources: List<DataProvider>, passwords: List<String>? = null, titles: List<String>? = null): List<DocumentSource> =  sources.indices.map { index ->
    DocumentSource(sources[index], passwords?.getOrNull(index), titles?.getOrNull(index))
}

@JvmOverloads
fun createDocumentSourcesFromUris(sources: List<Uri>, passwords: List<String>? = null, titles: List<String>? = null): List<DocumentSource> = sources.indices.map { index ->
    DocumentSource(sources[index], passwords?.getOrNull(index), titles?.getOrNull(index))
}
