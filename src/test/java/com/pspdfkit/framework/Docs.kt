package com.pspdfkit.framework

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.document.PdfVersion
import com.pspdfkit.framework.jni.NativeDocument
import com.pspdfkit.framework.jni.NativeDocumentProvider
import java.util.EnumSet

/** An in-memory document with one provider per given page count, holding the given annotations. */
fun testDocument(vararg pageCounts: Int, annotations: List<Annotation> = emptyList()): InternalDocument =
    InternalDocument(NativeDocument(pageCounts.map { NativeDocumentProvider(it) }), null, PdfVersion(1, 7), EnumSet.noneOf(DocumentPermissions::class.java))
        .also { document -> annotations.forEach { document.annotationProvider.addAnnotationToPage(it) } }
