/*
 * Tests MediaAnnotationManager on one page of a testDocument holding screen, rich media and widget
 * annotations. init creates a media view for each media annotation and restores pending playback
 * state. Rendition and rich media actions then stop, rewind and seek those views through
 * main-looper work. Taps on the widget are routed to the page's action callback, and recycle
 * clears the views.
 */
package com.pspdfkit.framework

import android.app.Application
import android.graphics.RectF
import android.view.MotionEvent
import com.pspdfkit.annotations.RichMediaAnnotation
import com.pspdfkit.annotations.ScreenAnnotation
import com.pspdfkit.annotations.WidgetAnnotation
import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.actions.RenditionAction
import com.pspdfkit.annotations.actions.RichMediaExecuteAction
import com.pspdfkit.annotations.actions.UriAction
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.framework.views.page.PageLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaTest {
    /**
     * Runs work posted to the main looper, which the media actions need before their effect can be
     * checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun managerRestoresStatesAndFollowsMediaActionsAndTaps() {
        // Top is given above bottom here, so the screen spans x 0 to 100 and the widget x 200 to
        // 300 over the same heights.
        val screen = ScreenAnnotation(0).apply { boundingBox = RectF(0f, 100f, 100f, 0f) }
        val richMedia = RichMediaAnnotation(0).apply { boundingBox = RectF(0f, 300f, 100f, 200f) }
        val widget = WidgetAnnotation(0).apply { boundingBox = RectF(200f, 100f, 300f, 0f); action = UriAction("https://example.com") }
        val document = testDocument(1, annotations = listOf(screen, richMedia, widget))
        val executed = mutableListOf<Action>()
        // The callback records every action the page is asked to execute.
        val page = PageLayout(RuntimeEnvironment.getApplication(), 0) { executed.add(it) }
        val manager = MediaAnnotationManager(page, PdfConfiguration())

        // The pending state, keyed by the screen's object number, asks its view to play from
        // position 4000.
        manager.init(document, listOf(PendingMediaState(0, screen.objectNumber, true, 4000)))
        val screenContent = manager.mediaViews.keys.single { it.annotation === screen }
        val screenView = manager.mediaViews[screenContent]!!
        assertTrue(screenView.controller.isPlaying)
        assertEquals(4000, screenView.position)
        assertSame(page, screenView.parent)

        // PLAY_STOP on the playing screen leaves its content with no view.
        manager.handleRenditionAction(RenditionAction(RenditionAction.RenditionActionType.PLAY_STOP, 0, screen.objectNumber))
        idle()
        assertNull(manager.mediaViews[screenContent])

        manager.handleRichMediaAction(RichMediaExecuteAction(RichMediaExecuteAction.RichMediaExecuteActionType.REWIND, 0, richMedia.objectNumber))
        idle()
        val richContent = manager.mediaViews.keys.single { it.annotation === richMedia }
        // REWIND puts the rich media at 0, and SEEK then moves it to 5000.
        assertEquals(0, manager.getMediaPosition(richContent))
        manager.handleRichMediaAction(RichMediaExecuteAction(RichMediaExecuteAction.RichMediaExecuteActionType.SEEK, 0, richMedia.objectNumber))
        idle()
        assertEquals(5000, manager.getMediaPosition(richContent))

        // A tap at 250, 50 lands on the widget, so its UriAction is executed; a tap at 50, 50 on
        // the screen is not consumed, and the screen's view is present and playing again.
        assertTrue(manager.gestureHandler.handleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250f, 50f, 0)))
        assertTrue(executed.single() is UriAction)
        assertFalse(manager.gestureHandler.handleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50f, 50f, 0)))
        assertTrue(manager.mediaViews[screenContent]!!.controller.isPlaying)

        // Recycling keeps the content keys but leaves every view null.
        manager.recycle()
        assertTrue(manager.mediaViews.values.all { it == null })
    }
}
