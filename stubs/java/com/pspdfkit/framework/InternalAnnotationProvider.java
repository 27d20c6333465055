// PDF SDK stand-in: the annotations of an InternalDocument, kept in memory; adding one attaches it, removing one drops it.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeAnnotationProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public class InternalAnnotationProvider implements AnnotationProvider {
    private final InternalDocument document;
    private final NativeAnnotationProvider nativeProvider = new NativeAnnotationProvider();
    private final List<Annotation> annotations = new ArrayList<>();
    private int lastObjectNumber;

    InternalAnnotationProvider(InternalDocument document) {
        this.document = document;
    }

    public NativeAnnotationProvider getNativeProvider() { return nativeProvider; }

    public void addAnnotationToPage(Annotation annotation) {
        // In this stub the annotation only joins an in-memory list, with an object number counted
        // from 1 and empty engine data. In the SDK, adding an annotation puts it into the
        // document, so saving keeps it.
        annotations.add(annotation);
        int objectNumber = ++lastObjectNumber;
        annotation.getInternal().attach(document, new NativeAnnotation(objectNumber, null, new byte[0]), objectNumber);
    }

    public void removeAnnotationFromPage(Annotation annotation) {
        annotations.remove(annotation);
    }

    public Observable<Annotation> getAnnotationsAsync(int pageIndex) {
        List<Annotation> onPage = new ArrayList<>();
        for (Annotation annotation : annotations) if (annotation.getPageIndex() == pageIndex) onPage.add(annotation);
        return Observable.fromIterable(onPage);
    }

    @Override
    public Maybe<Annotation> getAnnotationAsync(final int pageIndex, final int objectNumber) {
        return Maybe.fromCallable(new Callable<Annotation>() {
            @Override
            public Annotation call() {
                for (Annotation annotation : annotations) {
                    if (annotation.getPageIndex() == pageIndex && annotation.getObjectNumber() == objectNumber) return annotation;
                }
                return null;
            }
        });
    }
}
