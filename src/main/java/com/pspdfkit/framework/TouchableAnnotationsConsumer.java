/*
 * Success consumer of the init-time Single that recomputes the touchable annotation types from the
 * configuration; the resulting list replaces the types on the manager's shared hit tester.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class TouchableAnnotationsConsumer implements Consumer {
  final MediaAnnotationManager manager;

  public TouchableAnnotationsConsumer(MediaAnnotationManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(@NonNull Object o) throws Exception {
    List types = (List) o;
    manager.annotationHitTester.setTouchableAnnotations(types);
  }
}
