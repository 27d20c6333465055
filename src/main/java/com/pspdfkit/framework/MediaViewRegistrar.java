/*
 * The onNext consumer of the manager's filtered page-annotation stream; each media annotation is
 * registered with a null view, and getOrCreateMediaView later creates and stores the view on first
 * use.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;

import io.reactivex.functions.Consumer;

/**
 * Receives media annotations and stores their content without creating views yet.
 */
public final class MediaViewRegistrar implements Consumer {
  final MediaAnnotationManager manager;

  public MediaViewRegistrar(MediaAnnotationManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(@NonNull Object o) throws Exception {
    Annotation annotation = (Annotation) o;

    MediaContent mediaContent = MediaContent.create(annotation);
    // An annotation for which MediaContent.create returns null is skipped and never enters the
    // map.
    if (mediaContent != null) {
      manager.mediaViews.put(mediaContent, null);
    }
  }
}
