// Stand-in for the PDF SDK's annotation provider of a document.
package com.pspdfkit.annotations;

import io.reactivex.Maybe;

public interface AnnotationProvider {
    Maybe<Annotation> getAnnotationAsync(int pageIndex, int objectNumber);
}
