// PDF SDK stand-in: the drag handles of a text selection: drag status and its listener.
package com.pspdfkit.framework;

public class TextSelectionHandles {
    public enum DragStatus { NO_DRAG, DRAGGING_LEFT, DRAGGING_RIGHT }

    public interface DragStatusListener {
        void onDragStatusChanged(DragStatus dragStatus);
    }
}
