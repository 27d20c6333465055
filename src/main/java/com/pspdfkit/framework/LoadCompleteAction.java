package com.pspdfkit.framework;

import io.reactivex.functions.Action;

public final class LoadCompleteAction implements Action {
  final MediaAnnotationManager manager;

  public LoadCompleteAction(MediaAnnotationManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() throws Exception {
    // This flag is set first, because applyPendingStates returns early until the document is
    // loaded.
    manager.documentLoaded = true;

    // If an update has been received in the meantime, we should update now.
    if (manager.pendingUpdate) {
      // Only runs if states arrived while loading; otherwise the next applyPendingStates call
      // restores them.
      manager.applyPendingStates();
    }
  }
}
