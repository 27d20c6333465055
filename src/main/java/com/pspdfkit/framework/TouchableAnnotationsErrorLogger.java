/*
 * Error consumer paired with TouchableAnnotationsConsumer; when computing touchable types fails,
 * the error is logged and the hit tester keeps the types set in the manager's constructor.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Consumer;

public final class TouchableAnnotationsErrorLogger implements Consumer {
  final MediaAnnotationManager manager;

  public TouchableAnnotationsErrorLogger(MediaAnnotationManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object o) throws Exception {
    Logger.log(7, "PSPDFKit.MediaAnnotation", (Throwable) o, "Failed to set touchable annotations!");
  }
}
