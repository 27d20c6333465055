package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.RichMediaAnnotation;
import com.pspdfkit.annotations.ScreenAnnotation;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.RenditionAction;
import com.pspdfkit.annotations.actions.RichMediaExecuteAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.views.page.PageLayout;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages interactions with media annotations.
 * Creates MediaPlayerViews for the media annotations on the page, and restores their pending
 * playback states once the page has been loaded.
 */
public final class MediaAnnotationManager implements Recyclable {

  /**
   * The annotation types we are currently interested in.
   */
  public static final EnumSet<AnnotationType> SUPPORTED_TYPES =
      EnumSet.of(AnnotationType.SCREEN, AnnotationType.RICHMEDIA, AnnotationType.LINK);

  /**
   * Gesture handlers for events on the {@link PageLayout}.
   */
  @NonNull
  public GestureHandler gestureHandler;

  /**
   * Hit tester for evaluating whether the touch event hit an annotation.
   */
  @NonNull
  public final AnnotationHitTester annotationHitTester;

  /**
   * The document hosting the video.
   */
  @Nullable
  public PdfDocument document;

  /**
   * The page layout this manager draws into.
   */
  @NonNull
  public final PageLayout pageLayout;

  /**
   * Configuration for this document
   */
  @NonNull
  private final PdfConfiguration configuration;

  /**
   * Whether pending states should be applied as soon as loading has completed.
   */
  public boolean pendingUpdate = false;

  /**
   * Whether this manager has been initialized.
   */
  public boolean initialized = false;

  /**
   * Keep track if we loaded the page already or not
   */
  boolean documentLoaded = false;

  /**
   * Whether the playback states still have to be restored.
   */
  private boolean needsStateRestore = true;

  /**
   * Listener for MediaPlayer events.
   */
  @Nullable
  private MediaPlayerView.MediaPlaybackController mediaListener;

  /**
   * Async load operation.
   */
  @Nullable
  public Disposable loadSubscription;

  /**
   * The views we created for media playback.
   */
  @NonNull
  public Map<MediaContent, MediaPlayerView> mediaViews = new HashMap<>();

  /**
   * Cached list of pending states.
   */
  @Nullable
  public List<PendingMediaState> pendingStates = null;

  /**
   * The hit tester starts with the touchable types taken from the configuration;
   * TouchableAnnotationsConsumer can replace them later.
   */
  public MediaAnnotationManager(@NonNull PageLayout pageLayout, @NonNull final PdfConfiguration configuration) {
    this.pageLayout = pageLayout;
    this.configuration = configuration;
    this.gestureHandler = new TouchGestureHandler();
    this.annotationHitTester = new AnnotationHitTester(pageLayout.getContext());
    this.annotationHitTester.setTouchableAnnotations(ConfigurationUtils.getTouchableAnnotations(configuration));
  }

  /**
   * Binds the manager to the document: registers the page's media annotations, gives the hit tester
   * the page's annotations and the configuration's touchable types, and applies the pending states
   * (or auto-play) once loading has completed.
   */
  public void init(@NonNull PdfDocument document, @Nullable List<PendingMediaState> pendingStates) {
    this.document = document;
    this.pendingStates = pendingStates;
    this.pendingUpdate = true;
    this.initialized = true;
    final Observable<Annotation> pageAnnotations = document.getInternal().getAnnotationProvider().getAnnotationsAsync(getPageIndex());
    pageAnnotations.toList().subscribe(annotations -> annotationHitTester.setAnnotations(annotations), new LoadErrorLogger(this));
    Single.fromCallable(() -> ConfigurationUtils.getTouchableAnnotations(configuration))
        .subscribe(new TouchableAnnotationsConsumer(this), new TouchableAnnotationsErrorLogger(this));
    loadSubscription = pageAnnotations.filter(annotation -> SUPPORTED_TYPES.contains(annotation.getType()))
        .subscribe(new MediaViewRegistrar(this), new LoadErrorLogger(this), new LoadCompleteAction(this));
  }

  /**
   * @return The index of the page this manager draws into.
   */
  public int getPageIndex() {
    return pageLayout.getState().pageIndex;
  }

  /**
   * Set a MediaPlayerView.MediaPlaybackController.
   *
   * @param listener the listener to set
   */
  public void setMediaPlaybackListener(@Nullable MediaPlayerView.MediaPlaybackController listener) {
    // The listener is kept so that views created later by getOrCreateMediaView get it too.
    mediaListener = listener;
    for (MediaPlayerView videoView : mediaViews.values()) {
      // Registered or released content stays in the map with a null view, so null values are
      // skipped here.
      if (videoView != null) {
        videoView.setOnMediaPlaybackChangeListener(listener);
      }
    }
  }

  /**
   * Restores the pending playback states, or starts the auto-play media if there are none.
   */
  public void applyPendingStates() {
    // All three flags must hold. LoadCompleteAction calls this again once loading ends, and after
    // a full run later calls return early.
    if (!initialized || !needsStateRestore || !documentLoaded) {
      return;
    }

    // Saved states take precedence; auto-play only happens when there is nothing to restore.
    if (pendingStates != null && !pendingStates.isEmpty()) {
      if (pendingStates != null && !pendingStates.isEmpty()) {
        for (PendingMediaState state : pendingStates) {
          for (MediaContent entry : mediaViews.keySet()) {
            Annotation annotation = entry.annotation;
            // A saved state matches content by page index and PDF object number, not by object
            // identity.
            if (annotation.getPageIndex() == state.pageIndex
                    && annotation.getObjectNumber() == state.objectNumber) {
              if (state.shouldPlay) {
                play(entry);
              } else {
                pause(entry);
              }
              // The seek runs after play or pause, so it applies to the view either call may have
              // just created.
              seekTo(entry, state.position);
              // Got state, so we can clear now.
              pendingStates = null;
            }
          }
        }
      }
    } else {
      // Every content marked autoPlay starts here, and a view is created for it if it has none.
      for (MediaContent entry : mediaViews.keySet()) {
        if (entry.autoPlay) {
          play(entry);
        }
      }
    }
    needsStateRestore = false;
  }

  @Override
  public void recycle() {
    // documentLoaded is reset only when a running load is cancelled; a finished load keeps it
    // true.
    if (loadSubscription != null && !loadSubscription.isDisposed()) {
        loadSubscription.dispose();
      documentLoaded = false;
    }

    // Views are released but their keys stay with null values, so the content can get a new view
    // later.
    for (MediaContent content : mediaViews.keySet()) {
      MediaPlayerView mediaView = mediaViews.get(content);
      if (mediaView != null) {
        mediaView.release();
        mediaView.setMediaContent(null);
        // Replacing the value of an existing key does not change the map's structure, so the key
        // set iteration continues without error.
        mediaViews.put(content, null);
        pageLayout.removeView(mediaView);
      }
    }
  }

  /**
   * Start playing the given MediaContent if it is not already playing.
   *
   * @param content The media content to play.
   */
  public void play(@NonNull MediaContent content) {
    // This can return null, for example when video playback is disabled or no document is set;
    // then nothing happens.
    MediaPlayerView mediaView = getOrCreateMediaView(content);
    //noinspection ConstantConditions
    if (mediaView != null && !mediaView.controller.isPlaying()) {
      // The state is set before updatePlayback, which applies it to the view.
      mediaView.playbackState = MediaPlayerView.PlaybackState.PLAYING;
      mediaView.updatePlayback();
    }
  }

  /**
   * Pause playing the given MediaContent if it is currently playing.
   *
   * @param content The media content to pause.
   */
  public void pause(@NonNull MediaContent content) {
    MediaPlayerView mediaView = getOrCreateMediaView(content);
    //noinspection ConstantConditions
    if (mediaView != null && mediaView.controller.isPlaying()) {
      mediaView.playbackState = MediaPlayerView.PlaybackState.PAUSED;
      mediaView.updatePlayback();
    }
  }

  /**
   * Seek to given media content.
   *
   * @param content the content to seek to
   * @param milliseconds the milliseconds to seek.
   */
  public void seekTo(@NonNull MediaContent content, @IntRange(from = 0) int milliseconds) {
    MediaPlayerView mediaView = getOrCreateMediaView(content);
    if (mediaView != null) {
      // This creates and adds a view if the content had none, even when only seeking.
      mediaView.controller.seekTo(milliseconds);
    }
  }

  /**
   * Handle RenditionAction.
   * @param action the action to handle.
   */
  public void handleRenditionAction(@NonNull final RenditionAction action) {
    if (document != null) {
      // The annotation is resolved asynchronously, and the result is handled on the main thread
      // because the map and views are touched.
      action.getScreenAnnotationAsync(document)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ScreenAnnotation>() {
          @Override
          public void accept(@NonNull final ScreenAnnotation screenAnnotation) throws Exception {
            MediaContent content = null;
            for (MediaContent item : mediaViews.keySet()) {
              // Annotations are compared by reference, so only the same instance finds the
              // existing content.
              if (item != null && item.annotation == screenAnnotation) {
                content = item;
                break;
              }
            }

            // MediaContent.create may return null, so the check below is still needed.
            if (content == null) {
              // We don't have that content yet
              content = MediaContent.create(screenAnnotation);
            }

            if (content != null) {
              switch (action.getRenditionActionType()) {
                case PLAY_STOP:
                  // PLAY_STOP toggles: a playing view is released entirely rather than paused, and
                  // a stopped one is started.
                  final MediaPlayerView playerView = getOrCreateMediaView(content);
                  if (playerView != null) {
                    if (playerView.controller.isPlaying()) {
                      releaseMediaView(content);
                    } else {
                      play(content);
                    }
                  }
                  break;
                case PLAY:
                case RESUME:
                  play(content);
                  break;
                case PAUSE:
                  pause(content);
                  break;
                case STOP:
                  releaseMediaView(content);
                  break;
              }
            }
          }
        }, new LoadErrorLogger(this));
    }
  }

  /**
   * Keys are compared by reference. The key stays with a null value, so getOrCreateMediaView can
   * recreate the view later.
   */
  public void releaseMediaView(@NonNull final MediaContent content) {
    for (MediaContent item : mediaViews.keySet()) {
      if (item == content) {
        MediaPlayerView mediaView = mediaViews.get(content);
        if (mediaView == null) {
          // No media view for this content.
          continue;
        }
        mediaView.release();
        mediaView.setMediaContent(null);
        mediaViews.put(content, null);
        pageLayout.removeView(mediaView);
        break;
      }
    }
  }

  /**
   * Handle RichmediaAction.
   * @param action The action to handle.
   */
  public void handleRichMediaAction(@NonNull final RichMediaExecuteAction action) {
    if (document != null) {
      action.getRichMediaAnnotationAsync(document)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<RichMediaAnnotation>() {
          @Override
          public void accept(@NonNull final RichMediaAnnotation richMediaAnnotation) throws Exception {
            MediaContent content = null;
            for (MediaContent item : mediaViews.keySet()) {
              if (item != null && item.annotation == richMediaAnnotation) {
                content = item;
                break;
              }
            }
            if (content == null) {
              // We don't have that content yet
              content = MediaContent.create(richMediaAnnotation);
            }

            if (content != null) {
              switch (action.getRichMediaExecuteActionType()) {
                case PAUSE:
                  pause(content);
                  break;
                case REWIND:
                  // REWIND and SEEK shift by 5000 ms; a position of 12000 ms goes to 7000 or
                  // 17000.
                  seekTo(content, Math.max(0, getMediaPosition(content) - 5000));
                  break;
                case SEEK:
                  seekTo(content, getMediaPosition(content) + 5000);
                  break;
                case PLAY:
                default:
                  play(content);
              }
            }
          }
      }, new LoadErrorLogger(this));
    }
  }

  /**
   * This creates a view for video playback, adds it to the view hierarchy, and returns it.
   *
   * @param content The content object to get a view for.
   * @return The video view
   */
  @Nullable
  final MediaPlayerView getOrCreateMediaView(@NonNull MediaContent content) {
    MediaPlayerView mediaView = null;
    for (MediaContent item : mediaViews.keySet()) {
      // Lookup is by reference, so a content created anew never matches an existing key here.
      if (item == content) {
        mediaView = mediaViews.get(item);
        break;
      }
    }

    if (mediaView != null) {
      return mediaView;
    }

    // Render video annotations if the configuration allows it.
    if (document != null && configuration.isVideoPlaybackEnabled()) {
      mediaView = new MediaPlayerView(pageLayout.getContext(), document);
      // The view is placed over the annotation's bounding box in page coordinates.
      mediaView.setLayoutParams(
          new OverlayLayout.PageLayoutParams(content.annotation.getBoundingBox(),
              OverlayLayout.PageLayoutParams.Mode.DEFAULT));
      mediaView.setOnMediaPlaybackChangeListener(mediaListener);
      mediaView.setMediaContent(content);
      mediaViews.put(content, mediaView);
      pageLayout.addView(mediaView);
    }
    return mediaView;
  }

  /**
   * Gives back the current position of a given content.
   * @param content the content to query.
   *
   * @return position of the media, 0 if not available.
   */
  public int getMediaPosition(@NonNull MediaContent content) {
    // Querying the position creates and adds a view if none exists yet.
    MediaPlayerView mediaView = getOrCreateMediaView(content);
    if (mediaView != null) {
      return mediaView.getPosition();
    } else {
      return 0;
    }
  }

  /**
   * Manages touch events.
   */
  final class TouchGestureHandler extends TouchListener {

    /**
     * Matrix that receives the page layout's current transformation for hit testing.
     */
    private final Matrix hitMatrix = new Matrix();

    private boolean hit;


    @Override
    public boolean hasHitAnnotation(MotionEvent event) {
      return hit;
    }

    @Override
    public void updateHitState(MotionEvent event) {
      // Remember whether the touch went down on an annotation.
      hit = annotationHitTester.hitTest(event, pageLayout.getPdfToViewTransformation(hitMatrix), true) != null;
    }

    @Override
    public boolean handleTap(MotionEvent event) {
      // Just let the hit tester do his thing to see if we hit a widget action.
      Annotation annotation = annotationHitTester.hitTest(event, hitMatrix, true);
      if (annotation instanceof WidgetAnnotation) {
        Action action = ((WidgetAnnotation) annotation).getAction();
        if (action != null) {
          pageLayout.getActionResolver().executeAction(action);
          // Only an executed widget action consumes the tap; media taps return false so others can
          // still handle the event.
          return true;
        }
      } else if (annotation != null) {
        // Any other hit annotation, link annotations included, is tried as media content and
        // played if one can be created.
        MediaContent content = null;
        for (MediaContent item : mediaViews.keySet()) {
          if (item != null && item.annotation == annotation) {
            content = item;
            break;
          }
        }

        if (content == null) {
          // We don't have that content yet
          content = MediaContent.create(annotation);
        }

        if (content != null) {
          play(content);
        }
      }

      return false;
    }
  }
}
