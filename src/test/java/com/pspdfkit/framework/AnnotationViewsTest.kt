/*
 * Drives the annotation views and helpers under Robolectric. Free-text views size and scale
 * themselves from the annotation and the zoom, and the layout helpers grow a box to its text and
 * aim a callout. Highlight views follow the colour settings, and bitmap and file contents store
 * resources in the document. MemoryDataProvider round-trips through a Parcel, and the selection
 * helpers snap dragged edges and swap sides on rotation.
 */
package com.pspdfkit.framework

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Parcel
import android.view.View
import com.pspdfkit.annotations.BorderStyle
import com.pspdfkit.annotations.FileAnnotation
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.annotations.HighlightAnnotation
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.files.EmbeddedFileSource
import com.pspdfkit.utils.FreeTextAnnotationUtils.ScaleMode
import com.pspdfkit.utils.Size
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnnotationViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun freeTextViewLaysOutAndDrawsItsAnnotation() {
        // PDF coordinates keep top above bottom, so this box is 200 wide (10 to 210) and 100 high
        // (100 to 200).
        val annotation = FreeTextAnnotation(0, RectF(10f, 200f, 210f, 100f), "Hello").apply {
            borderStyle = BorderStyle.SOLID
            borderWidth = 2f
        }
        val view = FreeTextAnnotationView(context, testDocument(1), PdfConfiguration())
        view.setAnnotation(annotation)
        view.setTransform(Matrix().apply { setScale(2f, 2f) }, 2f)
        // At scale 2 the 200 by 100 box becomes 400 by 200, exactly the size measured and laid out
        // here.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 200)
        view.draw(Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)))
        assertEquals("Hello", view.content.text.toString())
        assertTrue(view.hasContent())
        assertTrue(view.content.width > 0)
    }

    @Test
    fun freeTextScalesItsTextWithTheNewZoom() {
        val view = FreeTextAnnotationView(context, testDocument(1), PdfConfiguration())
        view.setAnnotation(FreeTextAnnotation(0, RectF(10f, 200f, 210f, 100f), "Hello"))
        val unzoomed = view.content.scaleX
        view.setTransform(Matrix().apply { setScale(2f, 2f) }, 2f)
        // The text's horizontal scale follows the zoom factor, so a zoom of 2 doubles the value it
        // had before any transform.
        assertEquals(2 * unzoomed, view.content.scaleX, 0.001f)
    }

    @Test
    fun freeTextResizesToItsTextAndAimsTheCallout() {
        val annotation = FreeTextAnnotation(0, RectF(10f, 500f, 110f, 480f), "A longer text that needs several lines")
        // FIXED keeps the width at 100 (10 to 110), while SCALE lets the height grow past its
        // starting 20 (480 to 500) to fit the wrapped text.
        FreeTextLayoutUtils.resizeToFitContents(annotation, Size(600f, 800f), ScaleMode.FIXED, ScaleMode.SCALE)
        val box = annotation.boundingBox
        assertEquals(100f, box.width(), 0.01f)
        assertTrue(box.top - box.bottom > 20f)
        // A box narrower than its border still lays out.
        FreeTextLayoutUtils.resizeToFitContents(FreeTextAnnotation(0, RectF(0f, 10f, 1f, 0f), "x"), Size(600f, 800f), ScaleMode.FIXED, ScaleMode.FIXED)

        val callout = FreeTextAnnotation(0, RectF(100f, 200f, 200f, 100f), "c")
        callout.callOutPoints = mutableListOf(PointF(150f, 300f), PointF(0f, 0f))
        // The second point ends up at (150, 200): the first point's x on the box's top edge.
        FreeTextLayoutUtils.adjustCallout(callout)
        assertEquals(PointF(150f, 200f), callout.callOutPoints[1])
        assertEquals(115f, callout.textInsets.top, 0.01f)
    }

    @Test
    fun highlightBlendsByColorMode() {
        val config = PdfConfiguration()
        val view = HighlightAnnotationView(context, config, testDocument(1))
        view.setAnnotation(HighlightAnnotation(0))
        assertEquals(Color.WHITE, (view.background as android.graphics.drawable.ColorDrawable).color)
        assertNull(view.blendPaint!!.colorFilter)
        // The config is changed before a fresh view is built from it. With inverted grayscale
        // colours, the background turns black and the blend paint gets a colour filter.
        config.setInvertColors(true)
        config.setToGrayscale(true)
        val inverted = HighlightAnnotationView(context, config, testDocument(1))
        inverted.setAnnotation(HighlightAnnotation(0))
        assertEquals(Color.BLACK, (inverted.background as android.graphics.drawable.ColorDrawable).color)
        assertTrue(inverted.blendPaint!!.colorFilter != null)
    }

    @Test
    fun bitmapContentIsSavedToAndLoadedFromTheDocument() {
        val stamp = StampAnnotation(0, null).apply { boundingBox = RectF(0f, 40f, 60f, 0f) }
        // Registering the stamp in a document gives the content somewhere to write its image
        // resource.
        testDocument(1, annotations = listOf(stamp))
        val content = BitmapAnnotationContent(stamp, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888))
        assertTrue(content.saveBitmap())
        // A successful save clears the dirty flag.
        assertFalse(content.isDirty)
        val loaded = BitmapAnnotationContent(stamp, content.imageResourceId!!).loadBitmap()!!
        assertEquals(30, loaded.width)
        assertEquals(20, loaded.height)
        // An id that names no resource, on a stamp that is in no document, loads as null.
        assertNull(BitmapAnnotationContent(StampAnnotation(0, null), "none").loadBitmap())
    }

    @Test
    fun fileContentIsCopiedIntoTheDocument() {
        val file = FileAnnotation(0)
        val document = testDocument(1, annotations = listOf(file))
        val content = FileAnnotationContent(file, EmbeddedFileSource(MemoryDataProvider(byteArrayOf(1, 2, 3)), "a.bin", "three bytes"))
        assertTrue(content.saveBitmap())
        val id = content.resource!!.resourceId
        // The bytes land in the native provider as a file resource under the new id, with a
        // recorded size of all three bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), document.annotationProvider.nativeProvider.getFileResource(id))
        assertEquals(3L, document.annotationProvider.nativeProvider.getFileInformation(id).fileSize)
        // Only the first save reports true, and a repeat returns false.
        assertFalse(content.saveBitmap())
    }

    @Test
    fun memoryProviderSurvivesParcelingOnceAndReleasesItsData() {
        val provider = MemoryDataProvider(byteArrayOf(5, 6, 7))
        assertNull(provider.title)
        val parcel = Parcel.obtain()
        provider.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val restored = MemoryDataProvider.CREATOR.createFromParcel(parcel)
        // Reading two bytes from offset 1 of {5, 6, 7} gives 6 and 7, and copyOf(2) cuts the
        // result to those two.
        assertArrayEquals(byteArrayOf(6, 7), restored.read(2, 1).copyOf(2))
        MemoryDataProvider(byteArrayOf(9)).writeToParcel(Parcel.obtain(), 0)
        MemoryDataProvider(byteArrayOf(9)).release()
        // The parcel is built by hand and holds only DocumentHashes.hash of {9}, the bytes just
        // written and released. Restoring from it gives a provider of size 0.
        val again = Parcel.obtain().apply { writeString(DocumentHashes.hash(byteArrayOf(9))); setDataPosition(0) }
        assertEquals(0L, MemoryDataProvider.CREATOR.createFromParcel(again).size)
    }

    @Test
    fun bottomCornersSnapTheEdgesTheyDrag() {
        // The original box spans 0 to 100 both ways, and the offsets drag the left edge out by 50
        // and the bottom down by 50.
        val bounds = ResizeBounds().apply { original.set(0f, 100f, 100f, 0f); offset.set(-50f, 0f, 0f, -50f) }
        assertTrue(ResizeGuides.snapToGuides(AnnotationSelectionLayout.Handle.BOTTOM_LEFT, bounds, RectF(-100f, 200f, 200f, 20f)))
        // Only the left and bottom offsets, the edges the BOTTOM_LEFT handle drags, end up
        // non-zero. The bottom lands at 0 + 20 = 20, the guide rect's bottom.
        assertEquals(RectF(20f, 0f, 0f, 20f), bounds.offset)
        assertEquals(ResizeGuides.Anchor.CORNER_A, ResizeGuides.anchorFor(AnnotationSelectionLayout.Handle.BOTTOM_LEFT))
    }

    @Test
    fun selectionUsesTheRotatedContentSize() {
        val stamp = StampAnnotation(0, "Approved").apply { boundingBox = RectF(0f, 20f, 80f, 0f) }
        // A 90-degree rotation swaps the 80 by 20 box's sides, so the content rect is 20 wide and
        // 80 high.
        stamp.internal.rotation = 90
        val state = AnnotationSelectionState(AnnotationSelectionLayout(context))
        assertEquals(RectF(0f, 0f, 20f, 80f), state.getContentSizeRect(stamp))
    }
}
