package com.pspdfkit.events;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionSender;

/**
 * Collection of commands to execute in PSPDFKit UI.
 */
public final class Commands {
    /**
     * Not instantiable. The class only groups the command types.
     */
    private Commands() {
    }

    /** Base class for all commands to execute. */
    public abstract static class Command extends Events.Event {
    }

    /** Shows an annotation editor for the given annotation. */
    public static class ShowAnnotationEditor extends Command {
        public final Annotation annotation;
        public final boolean deleteOnEmpty;
        public final boolean isReadOnly;

        /**
         * Creates a new instance of {@link ShowAnnotationEditor}.
         *
         * @param annotation    Annotation for which the annotation editor will be displayed.
         * @param deleteOnEmpty Whether to delete the annotation when the provided annotation has no content set.
         */
        public ShowAnnotationEditor(Annotation annotation, boolean deleteOnEmpty)
        {
            this.annotation = annotation;
            this.deleteOnEmpty = deleteOnEmpty;
            // This constructor always opens the editor editable.
            this.isReadOnly = false;
        }

        /**
         * @param annotation    Annotation for which the annotation editor will be displayed.
         * @param deleteOnEmpty Whether to delete the annotation when the provided annotation has no content set.
         * @param isReadOnly    Whether the annotation editor is read-only.
         */
        public ShowAnnotationEditor(Annotation annotation, boolean deleteOnEmpty, boolean isReadOnly)
        {
            this.annotation = annotation;
            this.deleteOnEmpty = deleteOnEmpty;
            this.isReadOnly = isReadOnly;
        }
    }

    /** Searches for the selected text. */
    public static class SearchSelectedText extends Command {
        public final String selectedText;

        public SearchSelectedText(@NonNull String selectedText)
        {
            this.selectedText = selectedText;
        }
    }

    @Deprecated
    public static class ToggleSystemBars extends Command {
        public static final int TOGGLE = 0;
        public static final int SHOW = 1;
        public static final int HIDE = 2;

        /**
         * Expected to be TOGGLE, SHOW or HIDE. The value is not checked, and the field is mutable
         * after construction.
         */
        public int action;

        public ToggleSystemBars(int action)
        {
            this.action = action;
        }
    }

    public static class ToggleActionBarIconsVisibility extends Command {
        public static final int SHOW = 0;
        /**
         * These values differ from ToggleSystemBars, where SHOW is 1 and HIDE is 2, so the
         * constants of the two commands must not be mixed.
         */
        public static final int HIDE = 1;

        public int action;

        public ToggleActionBarIconsVisibility(int action)
        {
            this.action = action;
        }
    }

    /**
     * Command for selecting an annotation.
     */
    public static class SelectAnnotation extends Command {

        @NonNull public final Annotation annotation;

        public SelectAnnotation(@NonNull final Annotation annotation)
        {
            this.annotation = annotation;
        }
    }

    /**
     * Event for clearing the selection of any selected annotations.
     */
    public static class ClearSelectedAnnotations extends Command {
    }

    /**
     * Executes the provided action in a sender independent fashion.
     */
    public static class ExecuteAction extends Command {

        @NonNull public final Action action;

        @Nullable public final ActionSender actionSender;

        /**
         * Create a command to execute a provided action.
         *
         * @param action The action to execute.
         */
        public ExecuteAction(@NonNull final Action action)
        {
            // Delegates with a null sender.
            this(action, null);
        }

        /**
         * Create a command to execute a provided action with a specified sender.
         *
         * @param action The action to execute.
         * @param actionSender The sender of the action.
         */
        public ExecuteAction(@NonNull final Action action, @Nullable final ActionSender actionSender)
        {
            this.action = action;
            this.actionSender = actionSender;
        }
    }

    /**
     * Command for showing a page.
     */
    public static class ShowPage extends Command {

        public final int pageIndex;
        public final int sourcePageIndex;
        public final boolean quickSnap;

        public ShowPage(@IntRange(from = 0) final int pageIndex)
        {
            this.pageIndex = pageIndex;
            // -1 marks that no source page was given. The other two-argument constructor requires
            // it to be 0 or more.
            this.sourcePageIndex = -1;
            this.quickSnap = false;
        }

        public ShowPage(@IntRange(from = 0) final int pageIndex, @IntRange(from = 0) final int sourcePageIndex)
        {
            this.pageIndex = pageIndex;
            this.sourcePageIndex = sourcePageIndex;
            this.quickSnap = false;
        }

        public ShowPage(final int pageIndex, final boolean quickSnap)
        {
            this.pageIndex = pageIndex;
            this.sourcePageIndex = -1;
            this.quickSnap = quickSnap;
        }

        @Override
        public int hashCode()
        {
            // hashCode, equals and toString ignore sourcePageIndex, so commands that differ only
            // in their source page are equal. Example: page 3 with quickSnap set gives 31 * 3 + 1
            // = 94.
            int result = pageIndex;
            result = 31 * result + (quickSnap ? 1 : 0);
            return result;
        }

        @Override
        public boolean equals(Object o)
        {
            if ( this == o ) {
                return true;
            }
            // Comparing getClass() means a subclass instance is never equal to a ShowPage.
            if ( o == null || getClass() != o.getClass() ) {
                return false;
            }

            final ShowPage showPage = (ShowPage) o;

            if ( pageIndex != showPage.pageIndex ) {
                return false;
            }
            return quickSnap == showPage.quickSnap;

        }

        @Override
        public String toString()
        {
            return "ShowPage{" +
                    "pageIndex=" + pageIndex +
                    ", quickSnap=" + quickSnap +
                    '}';
        }
    }
}
