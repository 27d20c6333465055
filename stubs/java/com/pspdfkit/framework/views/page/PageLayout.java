// PDF SDK stand-in: the view of one page: its state, and where page actions go.
package com.pspdfkit.framework.views.page;

import android.content.Context;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.framework.OverlayLayout;

public class PageLayout extends OverlayLayout {
    public interface ActionResolver {
        void executeAction(Action action);
    }

    public static class State {
        public final int pageIndex;

        public State(int pageIndex) { this.pageIndex = pageIndex; }
    }

    private final State state;
    private final ActionResolver actionResolver;

    public PageLayout(Context context, int pageIndex, ActionResolver actionResolver) {
        super(context);
        this.state = new State(pageIndex);
        this.actionResolver = actionResolver;
    }

    public State getState() { return state; }

    public ActionResolver getActionResolver() { return actionResolver; }
}
