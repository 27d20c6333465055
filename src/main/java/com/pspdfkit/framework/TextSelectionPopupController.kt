package com.pspdfkit.framework

import android.graphics.PointF
import com.pspdfkit.R
import com.pspdfkit.framework.TextSelectionHandles.DragStatus
import com.pspdfkit.framework.TextSelectionHandles.DragStatusListener
import com.pspdfkit.listeners.OnPreparePopupToolbarListener
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PopupToolbar
import com.pspdfkit.ui.special_mode.controller.TextSelectionController
import com.pspdfkit.ui.toolbar.popup.PdfTextSelectionPopupToolbar
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

/*
 * Controller that handles showing the paste popup toolbar and the [PdfTextSelectionPopupToolbar], and dismisses
 * the [PdfTextSelectionPopupToolbar] while a selection handle is being dragged.
 */
class TextSelectionPopupController(val fragment: PdfFragment) : DragStatusListener {

    var subscription: Disposable? = null
    /**
     * The toolbar currently shown by this controller. Showing the text selection toolbar replaces
     * it, and dismissIfShowing clears it, so ShowToolbarAction only re-shows what was last
     * recorded here.
     */
    var activePopupToolbar: PopupToolbar? = null
    var popupToolbarListener: OnPreparePopupToolbarListener? = null

    /**
     * Popup toolbar offering the paste option.
     */
    val toolbar: PopupToolbar

    /**
     * Used for accessing the text selection popup toolbar.
     */
    val textSelectionToolbar: PdfTextSelectionPopupToolbar?

    /**
     * Represents the current drag status of the drag handles.
     */
    private var dragStatus = DragStatus.NO_DRAG

    init {
        toolbar = PopupToolbar(fragment).also {
            // Pop-up toolbar that only offers the paste option.
            val pasteItem = PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_paste_annotation,
                    R.string.pspdf__paste)
            it.setMenuItems(listOf(pasteItem))
        }

        // Null when the configuration disables the text selection popup toolbar. Every method that
        // uses it then returns early.
        textSelectionToolbar = if (!fragment.configuration.isTextSelectionPopupToolbarEnabled) null else PdfTextSelectionPopupToolbar(fragment)
    }

    /**
     * Attempts to show the [PdfTextSelectionPopupToolbar] if available. If no [PdfTextSelectionPopupToolbar] exists,
     * then this method silently does nothing.
     */
    fun showTextSelectionToolbar(textSelectionSpecialModeHandler: TextSelectionModeHandler) {
        val textSelectionToolbar = textSelectionToolbar ?: return

        // The cast throws ClassCastException if the handler does not also implement
        // TextSelectionController.
        textSelectionToolbar.bindController(textSelectionSpecialModeHandler as TextSelectionController)

        // The listener runs before the toolbar is shown, so it can adjust the toolbar first.
        popupToolbarListener?.onPrepareTextSelectionPopupToolbar(textSelectionToolbar)

        // Dismiss the previous toolbar first so that only one popup toolbar is visible at a time.
        activePopupToolbar?.dismiss()
        textSelectionToolbar.showForSelectedText()
        activePopupToolbar = textSelectionToolbar
    }

    /**
     * Dismisses the [toolbar] if it is showing.
     */
    fun dismissIfShowing(): Boolean {
        if (toolbar.isShowing) {
            toolbar.dismiss()
            activePopupToolbar = null
            return true
        }
        return false
    }

    override fun onDragStatusChanged(handleDragStatus: DragStatus) {
        val textSelectionToolbar = textSelectionToolbar ?: return
        // Dragging either handle hides the toolbar. Any other status shows it again for the new
        // selection. activePopupToolbar is not changed here.
        dragStatus = when (handleDragStatus) {
            DragStatus.DRAGGING_LEFT -> {
                textSelectionToolbar.dismiss()
                DragStatus.DRAGGING_LEFT
            }
            DragStatus.DRAGGING_RIGHT -> {
                textSelectionToolbar.dismiss()
                DragStatus.DRAGGING_RIGHT
            }
            else -> {
                textSelectionToolbar.showForSelectedText()
                DragStatus.NO_DRAG
            }
        }
    }

    /**
     * Shows the currently active toolbar again, if there is one.
     */
    class ShowToolbarAction(private val controller: TextSelectionPopupController) : Action {
        override fun run() {
            val activePopupToolbar = controller.activePopupToolbar
            if (activePopupToolbar != null) {
                // The text selection toolbar is placed again for the current selection instead of
                // reappearing where it was last shown.
                if (activePopupToolbar is PdfTextSelectionPopupToolbar) {
                    activePopupToolbar.showForSelectedText()
                } else {
                    activePopupToolbar.showAgain()
                }
            }
        }
    }

    /**
     * Pastes at the given point when the paste item is clicked, then dismisses the paste toolbar.
     */
    class PasteItemClickListener(
            private val controller: TextSelectionPopupController,
            private val clipboardPaster: ClipboardPaster,
            private val pointX: Float,
            private val pointY: Float,
            private val position: Int
    ) : PopupToolbar.OnPopupToolbarItemClickedListener {
        override fun onItemClicked(popupToolbarMenuItem: PopupToolbarMenuItem): Boolean {
            if (popupToolbarMenuItem.id == R.id.pspdf__text_selection_toolbar_item_paste_annotation) {
                // Only paste when the paster reports that it can paste.
                if (clipboardPaster.canPaste()) {
                    val point = PointF(pointX, pointY)
                    // Nothing runs until subscribe() is called. The toolbar is then dismissed
                    // without waiting for the paste to finish.
                    clipboardPaster.paste(position, point).subscribe()
                }
                // The toolbar is dismissed even when the paster could not paste.
                controller.toolbar.dismiss()
            }

            // Always consume the click event.
            return true
        }
    }
}
