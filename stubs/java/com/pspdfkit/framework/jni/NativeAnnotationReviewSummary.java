// PDF SDK stand-in: engine review summary (names per state, current user's state).
package com.pspdfkit.framework.jni;

import java.util.ArrayList;
import java.util.HashMap;

public class NativeAnnotationReviewSummary {
    private final HashMap<NativeAuthorState, ArrayList<String>> reviewNames;
    private final NativeAuthorState currentUserState;

    public NativeAnnotationReviewSummary(HashMap<NativeAuthorState, ArrayList<String>> reviewNames, NativeAuthorState currentUserState) {
        this.reviewNames = reviewNames;
        this.currentUserState = currentUserState;
    }

    public HashMap<NativeAuthorState, ArrayList<String>> getReviewNames() { return reviewNames; }
    public NativeAuthorState getCurrentUserState() { return currentUserState; }
}
