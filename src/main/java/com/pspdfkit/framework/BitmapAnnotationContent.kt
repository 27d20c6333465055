package com.pspdfkit.framework

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.utils.Size
import java.io.ByteArrayOutputStream

/**
 * Specifies bitmap annotation contents and provides an interface to load them from and save them to the native backend.
 */
internal class BitmapAnnotationContent : AnnotationContent {
    /**
     * The annotation associated with this content.
     */
    val annotation: Annotation

    /**
     * The bitmap set for this annotation's content or `null` if no bitmap has been set.
     */
    private var bitmap: Bitmap?

    /**
     * If `true` this annotation content can be saved to native database again. For example after the bitmap image changed.
     */
    var needsUpdate: Boolean = false

    /**
     * The unique image id to identify this annotation content in the native backend.
     */
    var imageResourceId: String? = null

    /**
     * Pre-compressed image data. saveBitmap writes it unchanged instead of compressing bitmap, and
     * clears it after a successful save.
     */
    private var compressedBitmap: ByteArray? = null

    /**
     * Creates a bitmap backed annotation content from a given annotation and already compressed bitmap data.
     */
    constructor(annotation: Annotation, compressedBitmap: ByteArray) {
        // New content is marked dirty, new and needing update so that it gets written to the
        // backend.
        this.annotation = annotation
        this.bitmap = null
        this.compressedBitmap = compressedBitmap
        isDirty = true
        isNew = true
        needsUpdate = true
    }

    /**
     * Creates a bitmap backed annotation content from a given annotation and a bitmap. The bitmap must be saved in the native backend by calling `saveBitmap`
     * before the content can be used.
     */
    constructor(annotation: Annotation, bitmap: Bitmap) {
        this.annotation = annotation
        this.bitmap = bitmap
        isDirty = true
        isNew = true
        needsUpdate = true
    }

    /**
     * Creates new annotation content from a given annotation and a [.imageResourceId].
     * The bitmap has not yet been loaded after creation but can be loaded by calling the `loadBitmap`.
     */
    constructor(annotation: Annotation, imageResourceId: String) {
        // This content comes from the backend, so it starts neither dirty nor new and no bitmap is
        // held yet.
        this.annotation = annotation
        this.imageResourceId = imageResourceId
        this.bitmap = null
    }

    /**
     * Returns the bitmap set on this content or loads it from the native backend for the associated annotation and the stored image resource id.
     * This must not be called before the associated annotation has been attached to a document.
     *
     * @return The annotation's bitmap or `null` if an error occurred while loading it.
     */
    fun loadBitmap(): Bitmap? {
        // An unsaved bitmap is returned directly. After a successful saveBitmap it is null, so
        // later calls reload from the backend.
        if (bitmap != null) {
            return bitmap
        }

        val nativeAnnotation = annotation.internal.nativeAnnotation
        val resourceId = imageResourceId
        if (resourceId == null || !annotation.isAttached || nativeAnnotation == null) {
            return null
        }

        val nativeInformation = annotation.internal.nativeResourceManager.getImageInformation(nativeAnnotation, resourceId)
        if (nativeInformation == null) {
            return null
        }

        // Allocate the bitmap at the image's original size, falling back to the size of its rect.
        val size = nativeInformation.originalSize ?: Size(Math.abs(nativeInformation.rect.width()), Math.abs(nativeInformation.rect.height()))
        // abs covers a rect with negative width or height, and ceil rounds partial pixels up. For
        // example, 10.2 x 4.5 becomes an 11 x 5 bitmap.
        val backendBitmap = Bitmap.createBitmap(Math.ceil(size.width.toDouble()).toInt(), Math.ceil(size.height.toDouble()).toInt(), Bitmap.Config.ARGB_8888)

        // The backend draws the image into backendBitmap. That bitmap is returned only when no
        // error is reported.
        val imageResource = annotation.internal.nativeResourceManager.getImageResource(nativeAnnotation, resourceId, backendBitmap)
        if (imageResource.hasError) {
            Logger.log(7, "PSPDFKit.Annotations", "Couldn't retrieve annotation bitmap: %s", imageResource.errorString)
            return null
        }

        return backendBitmap
    }

    /**
     * Saves the bitmap of this annotation content to the native backend and stores the identifier returned for it in this annotation content.
     * @return `true`, if the operation was successful, `false` otherwise.
     */
    override fun saveBitmap(): Boolean {
        if (bitmap == null && compressedBitmap == null) {
            return false
        }
        val nativeAnnotation = annotation.internal.nativeAnnotation
        if (!annotation.isAttached || nativeAnnotation == null) {
            return false
        }

        val bitmapBuffer: ByteArray
        // Pre-compressed data takes precedence. Otherwise the bitmap is encoded as JPEG at quality
        // 99, which drops any alpha channel.
        if (compressedBitmap == null) {
            val bos = ByteArrayOutputStream()
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 99, bos)
            bitmapBuffer = bos.toByteArray()
        } else {
            bitmapBuffer = compressedBitmap!!
        }

        val adapter = NativeDataProviderAdapter(MemoryDataProvider(bitmapBuffer))

        val bbox = annotation.boundingBox
        // Sorting makes width and height non-negative. A 100 x 50 box gives RectF(0, 50, 100, 0),
        // with top above bottom.
        bbox.sort()
        val rect = RectF(0f, bbox.height(), bbox.width(), 0f)

        imageResourceId = annotation.internal.nativeResourceManager.setImageResource(nativeAnnotation, rect, Matrix(), null, adapter)
        // A null or empty id counts as failure. The pending bitmap data is kept, so the save can
        // be retried.
        if (imageResourceId == null || imageResourceId!!.isEmpty()) {
            Logger.log(7, "PSPDFKit.Annotations", "Couldn't set annotation bitmap")
            return false
        }

        // After success only the backend copy remains. needsUpdate is not reset here.
        isDirty = false
        bitmap = null
        compressedBitmap = null

        return true
    }
}
