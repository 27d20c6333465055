// Stand-in for the PDF SDK's rich media execute action: the annotation it controls and the command.
package com.pspdfkit.annotations.actions;

import com.pspdfkit.annotations.RichMediaAnnotation;
import com.pspdfkit.document.PdfDocument;

import io.reactivex.Maybe;

/**
 * Fetches its rich media annotation by page and object number; an annotation of another type
 * yields an empty Maybe.
 */
public class RichMediaExecuteAction extends Action {
    public enum RichMediaExecuteActionType { PLAY, PAUSE, REWIND, SEEK }

    private final RichMediaExecuteActionType type;
    private final int pageIndex;
    private final int richMediaAnnotationObjectNumber;

    public RichMediaExecuteAction(RichMediaExecuteActionType type, int pageIndex, int richMediaAnnotationObjectNumber) {
        super(ActionType.RICH_MEDIA_EXECUTE, null);
        this.type = type;
        this.pageIndex = pageIndex;
        this.richMediaAnnotationObjectNumber = richMediaAnnotationObjectNumber;
    }

    public RichMediaExecuteActionType getRichMediaExecuteActionType() { return type; }

    public Maybe<RichMediaAnnotation> getRichMediaAnnotationAsync(PdfDocument document) {
        return document.getAnnotationProvider().getAnnotationAsync(pageIndex, richMediaAnnotationObjectNumber).ofType(RichMediaAnnotation.class);
    }
}
