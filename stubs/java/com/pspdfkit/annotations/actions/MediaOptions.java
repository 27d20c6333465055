// PDF SDK stand-in: media playback options.
package com.pspdfkit.annotations.actions;

public enum MediaOptions { NO_FLAGS, AUTO_PLAY, CONTROLS_ENABLED, LOOPING }
