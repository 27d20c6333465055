/*
 * Error consumer for the manager's page-annotation subscriptions and its rendition and rich media
 * lookups; each error is cast to Throwable and logged under the media annotation tag.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Consumer;

public final class LoadErrorLogger implements Consumer {
  final MediaAnnotationManager manager;

  public LoadErrorLogger(MediaAnnotationManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object o) throws Exception {
    Logger.log(
        -1,
        "PSPDFKit.MediaAnnotation",
        (Throwable) o,
        "Error while retrieving video annotations.");
  }
}
