/*
 * Turns annotations and annotation tools into the icons, localized names and default colors the UI
 * shows, and reads or writes style properties such as border width, text size, line ends, points
 * and font across the different annotation classes. Each accessor switches on the annotation's
 * reported type and then casts to the matching subclass, so a caller must pass an annotation whose
 * runtime class agrees with its type. Getters signal a property that the type lacks with a
 * sentinel: -1, null or an empty list. Setters signal it by returning false and leaving the
 * annotation untouched. The static initializers pick a default font and build the icon lookup maps
 * and the color palettes on first use of the class, before any method runs. Free text callouts are
 * re-laid out after a border width or text size change, but only when the caller supplies a screen
 * size.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BaseLineAnnotation;
import com.pspdfkit.annotations.FileAnnotation;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.annotations.LineAnnotation;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.PolygonAnnotation;
import com.pspdfkit.annotations.PolylineAnnotation;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.annotations.defaults.AnnotationProperty;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.ui.fonts.Font;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.utils.FreeTextAnnotationUtils;
import com.pspdfkit.utils.Size;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the class is used only through its static methods and fields.
 */
public final class AnnotationUtils
{
    /**
     * Ten entries, filled in the second static block. The final modifier fixes only the array
     * reference, so a write to an element changes the palette for every later reader.
     */
    @NonNull
    public static final int[] colorPalette;
    /**
     * Same ten-slot length as colorPalette, but slot 6 holds 0x0, a fully transparent color with
     * alpha zero, and the dark gray entry is left out to make room.
     */
    @NonNull
    public static final int[] colorPaletteWithClear;
    /**
     * Nine entries with a different blue from the other palettes and no white entry.
     */
    @NonNull
    public static final int[] colorPaletteCompact;
    /**
     * Ten entries. White is the slightly off-white 0xfa grey, and the last slot is a darker gray
     * rather than black.
     */
    @NonNull
    public static final int[] colorPaletteLight;
    /**
     * Fifteen entries. The dark tones and maroon are written as literal ARGB ints whose top byte
     * 0xFF gives full opacity, the same alpha that Color.rgb sets for the other entries.
     */
    @NonNull
    public static final int[] colorPaletteFull;

    /**
     * Lists twelve note icon names in a fixed order. noteIconResIds holds these twelve plus "Key",
     * so code that iterates this array never offers "Key".
     */
    @NonNull
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "MS_MUTABLE_ARRAY", justification = "Only used in internal code, we should still be careful though.")
    public static final String[] noteIconNames = new String[] {
        "Comment",
        "RightPointer",
        "RightArrow",
        "Check",
        "Circle",
        "Cross",
        "Insert",
        "NewParagraph",
        "Note",
        "Paragraph",
        "Help",
        "Star"
    };

    /**
     * Maps a note icon name to its drawable. getNoteIconResId relies on the "Note" entry being
     * present as its fallback.
     */
    private static final Map<String, Integer> noteIconResIds;
    /**
     * Four file icon names. getAnnotationIconResId relies on the "Paperclip" entry as its fallback
     * for any other name.
     */
    private static final Map<String, Integer> fileIconResIds;

    /**
     * Public and mutable, and assigned only in the first static block. It stays null when the font
     * manager is null or reports no available fonts.
     */
    public static Font defaultFont = null;

    static {
        // Prefers the font named "Roboto". Failing that it takes the first entry of the manager's
        // available fonts, and with an empty list it leaves defaultFont null.
        if (LicenseChecker.getFontManager() != null) {
            final Font roboto = LicenseChecker.getFontManager().getFontByName("Roboto");
            if (roboto != null) {
                defaultFont = roboto;
            } else if (!LicenseChecker.getFontManager().getAvailableFonts().isEmpty()) {
                defaultFont = LicenseChecker.getFontManager().getAvailableFonts().get(0);
            }
        }
    }

    static {
        // Static initializers run in textual order, so the font choice above finishes before the
        // maps and palettes are built. Nothing in this block reads another of these fields while
        // it is being initialized.
        noteIconResIds = Preconditions.mapOf(
            Preconditions.MapEntry.of("Comment", R.drawable.pspdf__note_icon_comment),
            Preconditions.MapEntry.of("RightPointer", R.drawable.pspdf__note_icon_right_pointer),
            Preconditions.MapEntry.of("RightArrow", R.drawable.pspdf__note_icon_right_arrow),
            Preconditions.MapEntry.of("Check", R.drawable.pspdf__note_icon_check),
            Preconditions.MapEntry.of("Circle", R.drawable.pspdf__note_icon_circle),
            Preconditions.MapEntry.of("Cross", R.drawable.pspdf__note_icon_cross),
            Preconditions.MapEntry.of("Insert", R.drawable.pspdf__note_icon_insert),
            Preconditions.MapEntry.of("NewParagraph", R.drawable.pspdf__note_icon_new_paragraph),
            Preconditions.MapEntry.of("Note", R.drawable.pspdf__note_icon_note),
            Preconditions.MapEntry.of("Paragraph", R.drawable.pspdf__note_icon_paragraph),
            Preconditions.MapEntry.of("Help", R.drawable.pspdf__note_icon_help),
            Preconditions.MapEntry.of("Star", R.drawable.pspdf__note_icon_star),
            Preconditions.MapEntry.of("Key", R.drawable.pspdf__note_icon_key)
        );
        fileIconResIds = Preconditions.mapOf(
            Preconditions.MapEntry.of("Graph", R.drawable.pspdf__file_icon_graph),
            Preconditions.MapEntry.of("Paperclip", R.drawable.pspdf__file_icon_paperclip),
            Preconditions.MapEntry.of("PushPin", R.drawable.pspdf__file_icon_push_pin),
            Preconditions.MapEntry.of("Tag", R.drawable.pspdf__file_icon_tag)
        );
        colorPalette = new int[] {
                /* 1 Red */
                Color.rgb(0xF4, 0x43, 0x36),
                /* 2 Green */
                Color.rgb(0x8B, 0xC3, 0x4A),
                /* 3 Blue */
                Color.rgb(0x21, 0x96, 0xF3),
                /* 4 Yellow */
                Color.rgb(0xFC, 0xED, 0x8C),
                /* 5 Magenta  */
                Color.rgb(0xe9, 0x1e, 0x63),
                /* 6 White  */
                Color.rgb(0xff, 0xff, 0xff),
                /* 7 Silver  */
                Color.rgb(0xe0, 0xe0, 0xe0),
                /* 8 Gray  */
                Color.rgb(0x9e, 0x9e, 0x9e),
                /* 9 Dark gray */
                Color.rgb(0x42, 0x42, 0x42),
                /* 10 Black  */
                Color.rgb(0x00, 0x00, 0x00),
        };
        // The 0x0 literal equals Color.TRANSPARENT, the same value getTransparentColor returns for
        // the eraser.
        colorPaletteWithClear = new int[] {
                /* 1 Red */
                Color.rgb(0xF4, 0x43, 0x36),
                /* 2 Green */
                Color.rgb(0x8B, 0xC3, 0x4A),
                /* 3 Blue */
                Color.rgb(0x21, 0x96, 0xF3),
                /* 4 Yellow */
                Color.rgb(0xFC, 0xED, 0x8C),
                /* 5 Magenta */
                Color.rgb(0xe9, 0x1e, 0x63),
                /* 6 Clear */
                0x0,
                /* 7 White  */
                Color.rgb(0xff, 0xff, 0xff),
                /* 8 Silver  */
                Color.rgb(0xe0, 0xe0, 0xe0),
                /* 9 Gray  */
                Color.rgb(0x9e, 0x9e, 0x9e),
                /* 10 Black  */
                Color.rgb(0x00, 0x00, 0x00),
        };
        colorPaletteCompact = new int[] {
                /* 1 Red */
                Color.rgb(0xF4, 0x43, 0x36),
                /* 2 Green */
                Color.rgb(0x8B, 0xC3, 0x4A),
                /* 3 Blue */
                Color.rgb(0x1E, 0x5A, 0xFF),
                /* 4 Yellow */
                Color.rgb(0xFC, 0xED, 0x8C),
                /* 5 Magenta  */
                Color.rgb(0xe9, 0x1e, 0x63),
                /* 6 Silver  */
                Color.rgb(0xe0, 0xe0, 0xe0),
                /* 7 Gray  */
                Color.rgb(0x9e, 0x9e, 0x9e),
                /* 8 Dark gray */
                Color.rgb(0x42, 0x42, 0x42),
                /* 9 Black  */
                Color.rgb(0x00, 0x00, 0x00),
        };
        colorPaletteLight = new int[] {
                /* 1 Red */
                Color.rgb(0xF4, 0x43, 0x36),
                /* 2 Green */
                Color.rgb(0x8B, 0xC3, 0x4A),
                /* 3 Blue */
                Color.rgb(0x21, 0x96, 0xF3),
                /* 4 Yellow */
                Color.rgb(0xFC, 0xED, 0x8C),
                /* 5 Magenta  */
                Color.rgb(0xe9, 0x1e, 0x63),
                /* 6 White  */
                Color.rgb(0xfa, 0xfa, 0xfa),
                /* 7 Silver  */
                Color.rgb(0xe0, 0xe0, 0xe0),
                /* 8 Gray  */
                Color.rgb(0x9e, 0x9e, 0x9e),
                /* 9 Dark gray */
                Color.rgb(0x42, 0x42, 0x42),
                /* 10 Darker gray */
                Color.rgb(0x21, 0x21, 0x21),
        };
        // The hex literals carry alpha 0xFF in the top byte, so they are opaque just like the
        // Color.rgb entries mixed in with them.
        colorPaletteFull = new int[] {
                /* 1 Dark red */
                0xFF7A000E,
                /* 2 Dark green */
                0xFF35581A,
                /* 3 Dark blue */
                0xFF141B4F,
                /* 4 Dark purple */
                0xFF32246D,
                /* 5 Gold  */
                0xFFC9A043,
                /* 6 Red */
                Color.rgb(0xF4, 0x43, 0x36),
                /* 7 Green */
                Color.rgb(0x8B, 0xC3, 0x4A),
                /* 8 Blue */
                Color.rgb(0x21, 0x96, 0xF3),
                /* 9 Yellow */
                Color.rgb(0xFC, 0xED, 0x8C),
                /* 10 Magenta  */
                Color.rgb(0xe9, 0x1e, 0x63),
                /* 11 Maroon  */
                0xFF58000A,
                /* 12 Silver  */
                Color.rgb(0xe0, 0xe0, 0xe0),
                /* 13 Gray  */
                Color.rgb(0x9e, 0x9e, 0x9e),
                /* 14 Dark gray */
                Color.rgb(0x42, 0x42, 0x42),
                /* 15 Black  */
                Color.rgb(0x00, 0x00, 0x00),
        };
    }

    /**
     * An unknown name such as "Unknown" misses the map and yields the "Note" drawable. Unboxing
     * that fallback is only valid because "Note" is always inserted in the static block.
     */
    public static int getNoteIconResId(@NonNull final String iconName) {
        final Integer resourceId = noteIconResIds.get(iconName);

        return resourceId == null ? noteIconResIds.get("Note") : resourceId;
    }

    /**
     * Java's string switch throws NullPointerException on a null name before any case is tested.
     * Any name without a case returns 0, so callers must treat 0 as "no title". "Key" has a title
     * here even though noteIconNames does not list it.
     */
    public static int getNoteIconTitleResId(final String iconName) {
        switch (iconName) {
            case "Comment":
                return R.string.pspdf__note_icon_comment;
            case "Note":
                return R.string.pspdf__note_icon_text_note;
            case "Help":
                return R.string.pspdf__note_icon_help;
            case "NewParagraph":
                return R.string.pspdf__note_icon_new_paragraph;
            case "Paragraph":
                return R.string.pspdf__note_icon_paragraph;
            case "Star":
                return R.string.pspdf__note_icon_star;
            case "Key":
                return R.string.pspdf__note_icon_key;
            case "RightPointer":
                return R.string.pspdf__note_icon_right_pointer;
            case "RightArrow":
                return R.string.pspdf__note_icon_right_arrow;
            case "Check":
                return R.string.pspdf__note_icon_checkmark;
            case "Circle":
                return R.string.pspdf__note_icon_circle;
            case "Cross":
                return R.string.pspdf__note_icon_cross;
            case "Insert":
                return R.string.pspdf__note_icon_insert_text;
            default:
                return 0;
        }
    }

    /**
     * Only note and file annotations carry a named icon. A note uses the note map with its "Note"
     * fallback, and a file uses fileIconResIds with its "Paperclip" fallback. Any other annotation
     * class throws IllegalArgumentException, so callers must check the class first.
     */
    public static int getAnnotationIconResId(@NonNull final Annotation annotation) {
        if (annotation instanceof NoteAnnotation) {
            return getNoteIconResId(((NoteAnnotation) annotation).getIconName());
        } else if (annotation instanceof FileAnnotation) {
            final String iconName = ((FileAnnotation) annotation).getIconName();
            final Integer resourceId = fileIconResIds.get(iconName);
            return resourceId == null ? fileIconResIds.get("Paperclip") : resourceId;
        } else {
            throw new IllegalArgumentException("Only note and file annotations are supported.");
        }
    }

    /**
     * Picks one drawable per annotation type for list rows. Notes reuse their own named icon, and
     * SCREEN and RICHMEDIA share one drawable. Any type without a case leaves the result null,
     * which is why the return type is a nullable Integer.
     */
    @Nullable
    public static Integer getAnnotationTypeIconResId(@NonNull final Annotation annotation) {
        Integer annotationClassIconRes = null;
        switch (annotation.getType()) {
            case NOTE:
                annotationClassIconRes = AnnotationUtils.getNoteIconResId(((NoteAnnotation) annotation).getIconName());
                break;
            case HIGHLIGHT:
                annotationClassIconRes = R.drawable.pspdf__ic_highlight;
                break;
            case STRIKEOUT:
                annotationClassIconRes = R.drawable.pspdf__ic_strikeout;
                break;
            case UNDERLINE:
                annotationClassIconRes = R.drawable.pspdf__ic_underline;
                break;
            case FREETEXT:
                // The free text icon depends on intent: the callout intent gets its own drawable,
                // and every other intent gets the plain free text drawable.
                if (((FreeTextAnnotation) annotation).getIntent() == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                    annotationClassIconRes = R.drawable.pspdf__ic_freetext_callout;
                } else {
                    annotationClassIconRes = R.drawable.pspdf__ic_freetext;
                }
                break;
            case SQUIGGLY:
                annotationClassIconRes = R.drawable.pspdf__ic_squiggly;
                break;
            case INK:
                annotationClassIconRes = R.drawable.pspdf__ic_stylus;
                break;
            case LINK:
                annotationClassIconRes = R.drawable.pspdf__ic_link;
                break;
            case WIDGET:
                annotationClassIconRes = R.drawable.pspdf__ic_widget;
                break;
            case CIRCLE:
                annotationClassIconRes = R.drawable.pspdf__ic_circle;
                break;
            case LINE:
                annotationClassIconRes = R.drawable.pspdf__ic_line;
                break;
            case STAMP:
                annotationClassIconRes = R.drawable.pspdf__ic_stamp;
                break;
            case FILE:
                annotationClassIconRes = R.drawable.pspdf__ic_file;
                break;
            case SQUARE:
                annotationClassIconRes = R.drawable.pspdf__ic_square;
                break;
            case SOUND:
                annotationClassIconRes = R.drawable.pspdf__ic_sound;
                break;
            case POLYGON:
                annotationClassIconRes = R.drawable.pspdf__ic_polygon;
                break;
            case POLYLINE:
                annotationClassIconRes = R.drawable.pspdf__ic_polyline;
                break;
            case SCREEN:
            case RICHMEDIA:
                annotationClassIconRes = R.drawable.pspdf__ic_richmedia;
                break;
            case CARET:
                annotationClassIconRes = R.drawable.pspdf__ic_caret;
                break;
        }
        return annotationClassIconRes;
    }

    /**
     * The eraser gets its own label and never reaches toAnnotationType. Every other tool is named
     * by the annotation type it converts to, through getAnnotationTypeNameResId.
     */
    @StringRes
    public static int getToolNameResId(@NonNull final AnnotationTool annotationTool) {
        if (annotationTool == AnnotationTool.ERASER) {
            return R.string.pspdf__annotation_type_eraser;
        } else {
            return getAnnotationTypeNameResId(annotationTool.toAnnotationType());
        }
    }

    /**
     * Text markup, ink and free text use the edit menu strings, while shapes and stamps use the
     * annotation type strings. Any other type falls back to the generic annotations label, so the
     * result is never 0.
     */
    @StringRes
    public static int getAnnotationTypeNameResId(@NonNull final AnnotationType annotationType) {
        switch (annotationType) {
            case HIGHLIGHT:
                return R.string.pspdf__edit_menu_highlight;
            case UNDERLINE:
                return R.string.pspdf__edit_menu_underline;
            case SQUIGGLY:
                return R.string.pspdf__edit_menu_squiggly;
            case STRIKEOUT:
                return R.string.pspdf__edit_menu_strikeout;
            case INK:
                return R.string.pspdf__edit_menu_ink;
            case FREETEXT:
                return R.string.pspdf__edit_menu_freetext;
            case CIRCLE:
                return R.string.pspdf__annotation_type_circle;
            case LINE:
                return R.string.pspdf__annotation_type_line;
            case STAMP:
                return R.string.pspdf__annotation_type_stamp;
            case SQUARE:
                return R.string.pspdf__annotation_type_square;
            case POLYGON:
                return R.string.pspdf__annotation_type_polygon;
            case POLYLINE:
                return R.string.pspdf__annotation_type_polyline;
            default:
                return R.string.pspdf__annotations;
        }
    }

    /**
     * Reads the default color for each tool from color resources. All five shape tools share the
     * ink default, the eraser gets a transparent color, and any tool without a case falls back to
     * the highlight default.
     */
    @ColorInt
    public static int getToolColor(@NonNull final Context context, @NonNull final AnnotationTool toolType) {
        final int color;
        switch (toolType) {
            case HIGHLIGHT:
                color = ContextCompat.getColor(context, R.color.pspdf__color_default_highlight);
                break;
            case STRIKEOUT:
                color = ContextCompat.getColor(context, R.color.pspdf__color_default_strikeout);
                break;
            case SQUIGGLY:
                color = ContextCompat.getColor(context, R.color.pspdf__color_default_squiggle);
                break;
            case UNDERLINE:
                color = ContextCompat.getColor(context, R.color.pspdf__color_default_underline);
                break;
            case FREETEXT:
                color = ContextCompat.getColor(context, R.color.pspdf__color_default_freetext);
                break;
            case INK:
            case POLYLINE:
            case POLYGON:
            case SQUARE:
            case CIRCLE:
            case LINE:
                color = ContextCompat.getColor(context, R.color.pspdf__color_default_ink);
                break;
            case ERASER:
                color = getTransparentColor();
                break;
            default:
                color = ContextCompat.getColor(context, R.color.pspdf__color_default_highlight);
                break;
        }
        return color;
    }

    /**
     * Returns Color.TRANSPARENT, which is 0: alpha zero with all channels empty.
     */
    @ColorInt
    public static int getTransparentColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Builds the label shown for an annotation. Most types prefer the user's contents and fall
     * back to a localized type name, links use the annotation name instead, and sound, rich media
     * and screen always show their type name. The result may be empty only through the default
     * branch.
     */
    @NonNull
    public static String getAnnotationDisplayName(@NonNull final Context context, @NonNull final Annotation annotation) {
        final String annotationName;
        switch (annotation.getType()) {
            case HIGHLIGHT:
                final String highlightFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_highlight, null);
                // For the four text markup types the order is contents, then the marked-up page
                // text, then the localized type name; see getContentsOrHighlightedText.
                annotationName = getContentsOrHighlightedText(annotation, highlightFormat);
                break;
            case STRIKEOUT:
                final String strikeoutFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_strikeout, null);
                annotationName = getContentsOrHighlightedText(annotation, strikeoutFormat);
                break;
            case SQUIGGLY:
                final String squigglyFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_squiggly, null);
                annotationName = getContentsOrHighlightedText(annotation, squigglyFormat);
                break;
            case UNDERLINE:
                final String underlineFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_underline, null);
                annotationName = getContentsOrHighlightedText(annotation, underlineFormat);
                break;
            case INK:
                // When the contents are empty the label becomes the type name, then ", ", then a
                // pluralized line count. For three lines, 3 is passed both as the plural quantity
                // and as the format argument.
                final String inkFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_ink, null);
                final StringBuilder builder = new StringBuilder();
                final String contents = annotation.getContents();
                if (!TextUtils.isEmpty(contents)) {
                    builder.append(contents);
                } else {
                    builder.append(inkFormat);

                    // An annotation typed INK whose class is not InkAnnotation gets the bare type
                    // name with no count.
                    if (annotation instanceof InkAnnotation) {
                        int lineNumber = ((InkAnnotation) annotation).getLines().size();
                        builder.append(", ");
                        builder.append(ResourceUtils.getQuantityString(context,
                                        R.plurals.pspdf__lines_number, lineNumber, new Object[]{lineNumber}));
                    }
                }
                annotationName = builder.toString();
                break;
            case CIRCLE:
                final String circleFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_circle, null);
                annotationName = getContentsOrDefault(annotation, circleFormat);
                break;
            case LINE:
                final String lineFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_line, null);
                annotationName = getContentsOrDefault(annotation, lineFormat);
                break;
            case FILE:
                final String fileFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_file, null);
                annotationName = getContentsOrDefault(annotation, fileFormat);
                break;
            case FREETEXT:
                final String freetextFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_freetext, null);
                annotationName = getContentsOrDefault(annotation, freetextFormat);
                break;
            case NOTE:
                final String noteFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_note, null);
                annotationName = getContentsOrDefault(annotation, noteFormat);
                break;
            case POLYGON:
                final String polygonFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_polygon, null);
                annotationName = getContentsOrDefault(annotation, polygonFormat);
                break;
            case POLYLINE:
                final String polylineFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_polyline, null);
                annotationName = getContentsOrDefault(annotation, polylineFormat);
                break;
            case SOUND:
                // Sound, rich media and screen ignore both contents and name.
                annotationName = ResourceUtils.getString(context, R.string.pspdf__annotation_type_sound, null);
                break;
            case SQUARE:
                final String squareFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_square, null);
                annotationName = getContentsOrDefault(annotation, squareFormat);
                break;
            case LINK:
                final String linkFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_link, null);
                // Links are labelled from getName rather than getContents, falling back to the
                // link type name when the name is empty.
                annotationName = getNameOrDefault(annotation, linkFormat);
                break;
            case STAMP:
                final String stampFormat = ResourceUtils.getString(context, R.string.pspdf__annotation_type_stamp, null);
                // The stamp label joins the localized subject and the contents with ": ". For
                // example, subject "Approved" with contents "Checked" gives "Approved: Checked",
                // while contents alone give "Checked" with no separator.
                StringBuilder titleBuilder = new StringBuilder();
                boolean hasSubject = false;

                if (annotation instanceof StampAnnotation) {
                    String localizedSubject = ((StampAnnotation) annotation).getLocalizedSubject();
                    if (!TextUtils.isEmpty(localizedSubject)) {
                        hasSubject = true;
                        titleBuilder.append(localizedSubject);
                    }
                }

                String stampContents = annotation.getContents();
                if (!TextUtils.isEmpty(stampContents)) {
                    if (hasSubject) {
                        titleBuilder.append(": ");
                    }
                    titleBuilder.append(stampContents);
                }

                annotationName = titleBuilder.toString();
                // With both subject and contents empty, the method returns the localized stamp
                // name right away instead of the empty builder text.
                if (TextUtils.isEmpty(annotationName)) {
                    return stampFormat;
                }
                break;
            case RICHMEDIA:
                annotationName = ResourceUtils.getString(context, R.string.pspdf__annotation_type_rich_media, null);
                break;
            case SCREEN:
                annotationName = ResourceUtils.getString(context, R.string.pspdf__annotation_type_screen, null);
                break;
            default:
                // Types without a case use the annotation name, or an empty string, so this is the
                // one path that can return "".
                annotationName = getNameOrDefault(annotation, "");
                break;
        }
        return annotationName;
    }

    /**
     * Image-backed documents are named from their source through DocumentSourcesKt, and PDFs from
     * their title. Each path falls back to its own "unnamed" string.
     */
    @NonNull
    public static String getDocumentTitle(@NonNull final Context context, @NonNull final PdfDocument document) {
        if (document.getInternal().getImageDocument() == null) {
            final String documentTitle = document.getTitle();
            // A null or zero-length title both lead to the unnamed-document string.
            if ((documentTitle == null) || (documentTitle.length() == 0)) {
                return ResourceUtils.getString(context, R.string.pspdf__activity_title_unnamed_document, null);
            }

            return documentTitle;
        } else {
            final String imageDocumentName = DocumentSourcesKt.getDocumentTitle(document.getInternal().getImageDocument());
            // Only a null name falls back here; any non-null name from the image source is
            // returned as it is.
            if (imageDocumentName != null) {
                return imageDocumentName;
            }

            return ResourceUtils.getString(context, R.string.pspdf__unnamed_image_document, null);
        }
    }

    /**
     * Reads the width from a different property for each type group: border width for free text
     * and the two shapes, and line width for line-based and ink annotations. The cast truncates,
     * so 2.7 becomes 2. Types with no width return -1.
     */
    public static int getAnnotationBorderWidth(@NonNull final Annotation annotation) {
        final int borderWidth;
        switch (annotation.getType()) {
            case FREETEXT:
            case CIRCLE:
            case SQUARE:
                borderWidth = (int) annotation.getBorderWidth();
                break;
            case POLYGON:
            case POLYLINE:
            case LINE:
                borderWidth = (int) ((BaseLineAnnotation)annotation).getLineWidth();
                break;
            case INK:
                borderWidth = (int) ((InkAnnotation)annotation).getLineWidth();
                break;
            default:
                borderWidth = -1;
                break;
        }
        return borderWidth;
    }

    /**
     * Writes to the same property that getAnnotationBorderWidth reads for each type group, so the
     * two stay symmetric. The result is true when the type has a width and false, with nothing
     * changed, otherwise.
     */
    public static boolean applyBorderWidth(@NonNull final Annotation annotation, final int borderWidth, @Nullable final Size screenSize) {
        final boolean applied;
        switch (annotation.getType()) {
            case FREETEXT:
            case CIRCLE:
            case SQUARE:
                applied = true;
                annotation.setBorderWidth(borderWidth);

                // Only a callout free text is re-laid out, and only when a screen size is given.
                // The box is resized to fit its contents, scaling in both directions, before the
                // callout line is adjusted. Without a screen size, or for other free text, no
                // layout step runs here.
                if (annotation instanceof FreeTextAnnotation) {
                    FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation) annotation;
                    if (screenSize != null && freeTextAnnotation.getIntent() == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                        FreeTextLayoutUtils.resizeToFitContents(freeTextAnnotation, screenSize, FreeTextAnnotationUtils.ScaleMode.SCALE,
                                FreeTextAnnotationUtils.ScaleMode.SCALE);
                        FreeTextLayoutUtils.adjustCallout(freeTextAnnotation);
                    }
                }
                break;
            case POLYGON:
            case POLYLINE:
            case LINE:
                applied = true;
                ((BaseLineAnnotation)annotation).setLineWidth(borderWidth);
                break;
            case INK:
                applied = true;
                ((InkAnnotation)annotation).setLineWidth(borderWidth);
                break;
            default:
                applied = false;
                break;
        }
        return applied;
    }

    /**
     * Stamps take their color from StampColors instead of the generic annotation color, so stamp
     * and non-stamp colors come from different sources.
     */
    @ColorInt
    public static int getAnnotationColor(@NonNull final Annotation annotation) {
        if (annotation.getType() == AnnotationType.STAMP) {
            return StampColors.getStampColor((StampAnnotation) annotation);
        }
        return annotation.getColor();
    }

    /**
     * Only free text has a text size; for any other type the method returns false without changing
     * anything. Callouts get the same resize-then-adjust step as in applyBorderWidth when a screen
     * size is given.
     */
    public static boolean applyTextSize(@NonNull final Annotation annotation, final int textSize, @Nullable final Size screenSize) {
        final boolean applied;
        if (annotation.getType() == AnnotationType.FREETEXT) {
            applied = true;
            FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation) annotation;
            freeTextAnnotation.setTextSize(textSize);

            if (screenSize != null && freeTextAnnotation.getIntent() == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                FreeTextLayoutUtils.resizeToFitContents(freeTextAnnotation, screenSize, FreeTextAnnotationUtils.ScaleMode.SCALE,
                        FreeTextAnnotationUtils.ScaleMode.SCALE);
                FreeTextLayoutUtils.adjustCallout(freeTextAnnotation);
            }
        } else {
            applied = false;
        }
        return applied;
    }

    /**
     * The cast truncates fractional sizes, so 11.5 becomes 11. Any type other than free text
     * returns -1.
     */
    public static int getTextSize(@NonNull final Annotation annotation) {
        final int textSize;
        if (annotation.getType() == AnnotationType.FREETEXT) {
            textSize = (int) ((FreeTextAnnotation) annotation).getTextSize();
        } else {
            textSize = -1;
        }
        return textSize;
    }

    /**
     * Lines and polylines take both ends. Free text takes line ends only with the callout intent,
     * and then stores only the end value, so startLineEnd is ignored. A non-callout free text
     * returns false right away, before anything is written.
     */
    public static boolean applyLineEnds(@NonNull final Annotation annotation, @NonNull final LineEndType startLineEnd, @NonNull final LineEndType endLineEnd) {
        final boolean applied;
        switch (annotation.getType()) {
            case FREETEXT:
                applied = true;
                FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation) annotation;
                if (freeTextAnnotation.getIntent() != FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT)
                    return false;

                freeTextAnnotation.setLineEnd(endLineEnd);
                break;
            case LINE:
                applied = true;
                ((LineAnnotation)annotation).setLineEnds(startLineEnd, endLineEnd);
                break;
            case POLYLINE:
                applied = true;
                ((PolylineAnnotation)annotation).setLineEnds(startLineEnd, endLineEnd);
                break;
            default:
                applied = false;
                break;
        }
        return applied;
    }

    /**
     * Mirrors applyLineEnds. A callout reports NONE as its start with its stored end, so a start
     * passed to applyLineEnds for a callout never comes back. Non-callout free text and all other
     * types return null.
     */
    @Nullable
    public static Pair<LineEndType, LineEndType> getLineEnds(@NonNull final Annotation annotation) {
        final Pair<LineEndType, LineEndType>  lineEnds;
        switch (annotation.getType()) {
            case FREETEXT:
                FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation) annotation;
                if (freeTextAnnotation.getIntent() != FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT)
                    return null;

                LineEndType lineEndType = freeTextAnnotation.getLineEnd();
                lineEnds = new Pair<LineEndType, LineEndType>(LineEndType.NONE, lineEndType);
                break;
            case LINE:
                lineEnds = ((LineAnnotation)annotation).getLineEnds();
                break;
            case POLYLINE:
                lineEnds = ((PolylineAnnotation)annotation).getLineEnds();
                break;
            default:
                lineEnds = null;
                break;
        }
        return lineEnds;
    }

    public static boolean isStamp(@NonNull final Annotation annotation) {
        return annotation.getType() == AnnotationType.STAMP;
    }

    /**
     * Requires the annotation's own resizable flag as well as a type other than LINE.
     */
    public static boolean canResize(@NonNull final Annotation annotation) {
        if (!annotation.isResizable()) {
            return false;
        } else {
            // Line annotations are never treated as resizable.
            return annotation.getType() != AnnotationType.LINE;
        }
    }

    /**
     * Repeats the type test that canResize applies after its resizable check, without looking at
     * the flag.
     */
    public static boolean isNotLineType(@NonNull final Annotation annotation) {
        return annotation.getType() != AnnotationType.LINE;
    }

    /**
     * A line's two endpoints are wrapped by Arrays.asList into a fixed-size list, so adding or
     * removing entries throws UnsupportedOperationException. Types without points get the
     * immutable empty list. Free text returns its callout points.
     */
    @NonNull
    public static List<PointF> getPoints(@NonNull final Annotation annotation) {
        final List<PointF> points;
        switch (annotation.getType()) {
            case FREETEXT:
                points = ((FreeTextAnnotation) annotation).getCallOutPoints();
                break;
            case LINE:
                final Pair<PointF, PointF> pair = ((LineAnnotation) annotation).getPoints();
                points = Arrays.asList(pair.first, pair.second);
                break;
            case POLYGON:
                points = ((PolygonAnnotation) annotation).getPoints();
                break;
            case POLYLINE:
                points = ((PolylineAnnotation) annotation).getPoints();
                break;
            default:
                points = Collections.emptyList();
                break;
        }
        return points;
    }

    /**
     * A line needs at least two points and uses only the first two: a list of three sets points 0
     * and 1 and drops the third. With fewer than two points it returns false and leaves the line
     * unchanged. The other point types take the whole list with no size check here.
     */
    public static boolean setPoints(@NonNull final Annotation annotation, @NonNull final List<PointF> points) {
        boolean applied;
        switch (annotation.getType()) {
            case FREETEXT:
                applied = true;
                ((FreeTextAnnotation) annotation).setCallOutPoints(points);
                break;
            case LINE:
                applied = false;
                if (points.size() >= 2) {
                    applied = true;
                    ((LineAnnotation)annotation).setPoints(points.get(0), points.get(1));
                }
                break;
            case POLYGON:
                applied = true;
                ((PolygonAnnotation)annotation).setPoints(points);
                break;
            case POLYLINE:
                applied = true;
                ((PolylineAnnotation)annotation).setPoints(points);
                break;
            default:
                applied = false;
                break;
        }
        return applied;
    }

    /**
     * Resolves the free text's stored font name through the font manager, so the result is
     * whatever that lookup returns for the name. Every other type returns null.
     */
    @Nullable
    public static Font getFont(@NonNull final Annotation annotation) {
        final Font font;
        switch (annotation.getType()) {
            case FREETEXT:
                FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation) annotation;
                font = LicenseChecker.getFontManager().getFontByName(freeTextAnnotation.getFontName());
                break;
            default:
                font = null;
                break;
        }
        return font;
    }

    /**
     * Only the font's name is stored on the annotation; getFont resolves it back by name through
     * the font manager.
     */
    public static boolean setFont(@NonNull final Annotation annotation, @NonNull final Font font) {
        final boolean applied;
        switch (annotation.getType()) {
            case FREETEXT:
                applied = true;
                ((FreeTextAnnotation) annotation).setFontName(font.getName());
                break;
            default:
                applied = false;
                break;
        }
        return applied;
    }

    /**
     * A null annotation, one flagged HIDDEN or NOVIEW, and any reply all count as not visible.
     */
    public static boolean isVisibleAnnotation(@Nullable final Annotation annotation) {
        return annotation != null && !annotation.hasFlag(AnnotationFlags.HIDDEN) && !annotation.hasFlag(AnnotationFlags.NOVIEW) && !annotation.isReply();
    }

    /**
     * Editable means visible by the rules above and not flagged READONLY.
     */
    public static boolean isEditableAnnotation(@Nullable final Annotation annotation) {
        return annotation != null && isVisibleAnnotation(annotation) && !annotation.hasFlag(AnnotationFlags.READONLY);
    }

    /**
     * A read-only highlight that already has contents still returns true, while the same highlight
     * with empty contents returns false.
     */
    public static boolean isTextContentEditable(@NonNull final Annotation annotation) {
        // Free text and note annotations are excluded; other annotations must be editable
        // or already have contents.
        return annotation.getType() != AnnotationType.FREETEXT && annotation.getType() != AnnotationType.NOTE && (
                isEditableAnnotation(annotation)
                || !TextUtils.isEmpty(annotation.getContents()));
    }

    /**
     * Both the form element's own read-only state and the editability of its widget annotation
     * must allow editing.
     */
    public static boolean isFormElementEditable(@Nullable final FormElement formElement) {
        return (formElement != null &&
                !formElement.isReadOnly() &&
                isEditableAnnotation(formElement.getAnnotation()));
    }

    /**
     * Every property except ANNOTATION_NOTE is reported as supported.
     */
    public static boolean isSupportedProperty(@NonNull final AnnotationProperty annotationProperty) {
        return annotationProperty != AnnotationProperty.ANNOTATION_NOTE;
    }

    /**
     * Each screen dimension of the page is capped at 2048 before multiplying by 4. For example, a
     * 3000 by 1000 page rect gives 2048 * 1000 * 4 = 8,192,000. Layout params that are not page
     * layout params give 0.
     */
    public static int getRenderBufferSize(@NonNull final ViewGroup.LayoutParams layoutParams) {
        int bufferSize = 0;
        if (layoutParams instanceof OverlayLayout.PageLayoutParams) {
            final RectF pageRect = ((OverlayLayout.PageLayoutParams) layoutParams).pageInfo.getScreenRect();
            //noinspection SuspiciousNameCombination
            final int maxTileSize = Math.min(2048, (int) pageRect.width());
            bufferSize = maxTileSize * Math.min(2048, (int) pageRect.height()) * 4;
        }
        return bufferSize;
    }

    /**
     * Tries the contents first, then, for text markup annotations only, the marked-up text. If
     * both are empty it returns formatIfEmpty verbatim; the string is never formatted.
     */
    @NonNull
    private static String getContentsOrHighlightedText(@NonNull final Annotation annotation, @NonNull final String formatIfEmpty) {
        String annotationTitle = annotation.getContents();
        if (!TextUtils.isEmpty(annotationTitle)) {
            return annotationTitle;
        } else if (annotation instanceof TextMarkupAnnotation) {
            annotationTitle = ((TextMarkupAnnotation) annotation).getHighlightedText();
            if (!TextUtils.isEmpty(annotationTitle)) {
                return annotationTitle;
            }
        }
        return formatIfEmpty;
    }

    /**
     * Returns the contents when they are non-empty and the given fallback otherwise; null and
     * empty contents are treated alike.
     */
    private static String getContentsOrDefault(@NonNull final Annotation annotation, @NonNull final String formatIfEmpty) {
        String annotationTitle = annotation.getContents();
        if (!TextUtils.isEmpty(annotationTitle)) {
            return annotationTitle;
        } else {
            return formatIfEmpty;
        }
    }

    /**
     * Same rule as getContentsOrDefault, applied to the annotation name instead of its contents.
     */
    private static String getNameOrDefault(@NonNull final Annotation annotation, @NonNull final String formatIfEmpty) {
        String annotationTitle = annotation.getName();
        if (!TextUtils.isEmpty(annotationTitle)) {
            return annotationTitle;
        } else {
            return formatIfEmpty;
        }
    }
}
