// PDF SDK stand-in: the player view of a media annotation. No media player: the controller keeps play state and position.
package com.pspdfkit.framework;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.pspdfkit.document.PdfDocument;

public class MediaPlayerView extends View {
    public enum PlaybackState { PLAYING, PAUSED }

    /** Told about playback of the view. */
    public interface MediaPlaybackController {
    }

    /** The player state: whether it plays and where. */
    public static class Controller {
        boolean playing;
        int position;

        public boolean isPlaying() { return playing; }

        public void seekTo(int milliseconds) { position = milliseconds; }
    }

    public final Controller controller = new Controller();
    public PlaybackState playbackState = PlaybackState.PAUSED;
    @Nullable private MediaContent mediaContent;
    @Nullable private MediaPlaybackController listener;

    public MediaPlayerView(Context context, PdfDocument document) {
        super(context);
    }

    /** Applies playbackState to the player. */
    public void updatePlayback() { controller.playing = playbackState == PlaybackState.PLAYING; }

    public void release() {
        controller.playing = false;
        controller.position = 0;
    }

    @Nullable public MediaContent getMediaContent() { return mediaContent; }

    public void setMediaContent(@Nullable MediaContent mediaContent) { this.mediaContent = mediaContent; }

    public void setOnMediaPlaybackChangeListener(@Nullable MediaPlaybackController listener) { this.listener = listener; }

    public int getPosition() { return controller.position; }
}
