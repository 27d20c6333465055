/*
 * RxJava predicate that lets only link annotations through; each item is cast to Annotation first,
 * so a non-annotation item throws ClassCastException.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LinkAnnotation;

import io.reactivex.functions.Predicate;

public final class LinkAnnotationFilter implements Predicate {
  final MediaAnnotationManager manager;

  public LinkAnnotationFilter(MediaAnnotationManager manager) {
    this.manager = manager;
  }

  @Override
  public boolean test(Object o) throws Exception {
    return (Annotation) o instanceof LinkAnnotation;
  }
}
