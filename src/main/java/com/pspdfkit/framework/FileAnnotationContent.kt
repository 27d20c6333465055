package com.pspdfkit.framework

import android.text.TextUtils
import com.pspdfkit.annotations.FileAnnotation
import com.pspdfkit.document.files.EmbeddedFileSource
import com.pspdfkit.framework.jni.NativeFileResourceInformation
import java.util.Date

/**
 * Specifies file annotation contents and provides an interface to load them from and save them to the native backend.
 */
internal class FileAnnotationContent : AnnotationContent {
    /**
     * The annotation associated with this content.
     */
    private val annotation: FileAnnotation

    /**
     * The resource for the file associated with this annotation or `null` if no file was attached to this annotation before.
     */
    var resource: FileAnnotationResource?

    /** The file source which contains the data to add to the annotation when calling [.saveBitmap]  */
    private var fileSource: EmbeddedFileSource? = null

    /**
     * Creates a new annotation content instance from a given annotation and the identifier of its file resource.
     *
     * @param annotation The annotation associated with the file.
     * @param resourceId The unique identifier for the resource.
     */
    constructor(annotation: FileAnnotation, resourceId: String) {
        // This content refers to an existing resource in the document, so it is neither dirty nor
        // new.
        this.annotation = annotation
        this.resource = FileAnnotationResource(annotation, resourceId)
    }

    /**
     * Create a new FileAnnotationContent from an annotation and a file source. The data from the file source is copied to the native document
     * when [.saveBitmap] is called.
     */
    constructor(annotation: FileAnnotation, fileSource: EmbeddedFileSource) {
        this.annotation = annotation
        this.resource = null

        // resource stays null until saveBitmap successfully copies this source into the document.
        this.fileSource = fileSource
        isDirty = true
        isNew = true
    }

    /**
     * Returns false without changing state when the annotation is detached or lacks a native
     * annotation or document. It also returns false when no source is pending, which includes
     * every call after a successful one.
     */
    override fun saveBitmap(): Boolean {
        if (!annotation.isAttached) {
            return false
        }

        val fileSource = this.fileSource
        if (fileSource == null) {
            return false
        }

        val nativeAnnotation = annotation.internal.nativeAnnotation
        if (nativeAnnotation == null) {
            return false
        }

        val document = annotation.internal.internalDocument
        if (document == null) {
            return false
        }

        val provider = fileSource.dataProvider
        val adapter = NativeDataProviderAdapter(provider)
        // A size of -1 is passed on as null. The resource date is set to the current time.
        val fileResourceInfo = NativeFileResourceInformation(fileSource.fileName, if (fileSource.fileSize != -1L) fileSource.fileSize else null,
                null, fileSource.fileDescription, Date())
        val resourceId = document.annotationProvider.nativeProvider.createFileResource(nativeAnnotation, adapter, fileResourceInfo)
        // A null or empty id counts as failure, and fileSource is kept for another attempt.
        if (TextUtils.isEmpty(resourceId)) {
            Logger.log(7, "PSPDFKit.Annotations", "Couldn't attach file to annotation.")
            return false
        }

        resource = FileAnnotationResource(annotation, resourceId!!)
        this.fileSource = null
        isDirty = false
        return true
    }
}
