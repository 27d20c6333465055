// Stand-in for the PDF SDK's rendition action: the screen annotation it controls and what to do.
package com.pspdfkit.annotations.actions;

import com.pspdfkit.annotations.ScreenAnnotation;
import com.pspdfkit.document.PdfDocument;

import io.reactivex.Maybe;

/**
 * Fetches its screen annotation by page and object number; an annotation of another type yields an
 * empty Maybe.
 */
public class RenditionAction extends Action {
    public enum RenditionActionType { PLAY_STOP, STOP, PAUSE, RESUME, PLAY }

    private final RenditionActionType type;
    private final int pageIndex;
    private final int screenAnnotationObjectNumber;

    public RenditionAction(RenditionActionType type, int pageIndex, int screenAnnotationObjectNumber) {
        super(ActionType.RENDITION, null);
        this.type = type;
        this.pageIndex = pageIndex;
        this.screenAnnotationObjectNumber = screenAnnotationObjectNumber;
    }

    public RenditionActionType getRenditionActionType() { return type; }

    public Maybe<ScreenAnnotation> getScreenAnnotationAsync(PdfDocument document) {
        return document.getAnnotationProvider().getAnnotationAsync(pageIndex, screenAnnotationObjectNumber).ofType(ScreenAnnotation.class);
    }
}
