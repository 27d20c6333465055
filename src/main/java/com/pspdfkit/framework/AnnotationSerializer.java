/*
 * Copies one annotation's properties, read through an AnnotationTable, into an
 * AnnotationPropertySink as numbered keys. serializeTo first writes the keys that every annotation
 * gets, turning dates, rects, colors, floats and enums into Java values through
 * FlatbufferConverters. It then reads the annotation type and adds only the keys that type uses.
 * Repeated structures (rects, points, point lists, line ends) are rebuilt into Java lists by
 * private helpers that walk each vector by its length and index. The serializer holds no state
 * besides the table it was created with.
 */
package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.annotations.actions.MediaOptions;
import com.pspdfkit.annotations.note.AuthorState;
import com.pspdfkit.framework.jni.FlatbufferConverters;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializes annotation properties into {@link AnnotationPropertySink}s.
 */
public final class AnnotationSerializer {

    /**
     * The annotation routines.
     */
    @NonNull
    private AnnotationTable annotation;

    /**
     * Creates a new annotation serializer for a given annotation.
     *
     * @param annotation the annotation's operations.
     */
    @NonNull
    public static AnnotationSerializer create(@NonNull AnnotationTable annotation) {
        return new AnnotationSerializer(annotation);
    }

    /**
     * Creates an annotation serializer.
     *
     * @param annotation the annotation's operations.
     */
    private AnnotationSerializer(@NonNull AnnotationTable annotation) {
        this.annotation = annotation;
    }

    /**
     * Serializes an annotation's properties to a given sink.
     *
     * @param sink the sink to serialize to.
     */
    public void serializeTo(@NonNull final AnnotationPropertySink sink) {
        // The value from property0 is cast to int, so key 0 holds an int.
        sink.put(0, (int)annotation.property0());
        sink.put(1, annotation.property1());
        sink.put(2, annotation.property2());
        sink.put(3, annotation.property3());
        sink.put(4, annotation.property4());
        sink.put(6, annotation.property6());
        sink.put(18, annotation.property18());
        // The flag set is converted with null as the third argument, unlike the media options
        // further down, which pass MediaOptions.NO_FLAGS.
        sink.put(16, FlatbufferConverters.toEnumSet(annotation.flags(), AnnotationFlags.class, null));

        // Each getter that takes an accessor is given a fresh instance. The converter turns what
        // it returns into the date, rect, color or float put into the sink.
        sink.put(7, FlatbufferConverters.toDate(annotation.property7(new DateAccessor())));
        sink.put(8, FlatbufferConverters.toDate(annotation.property8(new DateAccessor())));
        sink.put(9, FlatbufferConverters.toRect(annotation.property9(new RectAccessor())));
        sink.put(22, FlatbufferConverters.toRect(annotation.property22(new RectAccessor())));
        sink.put(10, FlatbufferConverters.toColor(annotation.property10(new ColorAccessor())));
        sink.put(11, FlatbufferConverters.toColor(annotation.property11(new ColorAccessor())));
        sink.put(12, FlatbufferConverters.toFloat(annotation.property12(new FloatAccessor())));
        sink.put(5, annotation.property5());
        sink.put(13, FlatbufferConverters.toColor(annotation.property13(new ColorAccessor())));
        sink.put(14, FlatbufferConverters.toEnum(annotation.borderStyle(), BorderStyle.class));

        // An empty list is stored as null.
        int numberOfValues = annotation.property15Length();
        List<Integer> values;
        // For example, a length of 3 gives the list property15(0), property15(1), property15(2),
        // and a length of 0 puts null. The helper lists below stay empty instead.
        if (numberOfValues == 0) {
            values = null;
        } else {
            values = new ArrayList<>(numberOfValues);
            for (int i = 0; i < numberOfValues; i++) {
                values.add(annotation.property15(i));
            }
        }
        sink.put(15, values);
        sink.put(23, FlatbufferConverters.toEnum(annotation.blendMode(), BlendMode.class));

        sink.put(19, FlatbufferConverters.toEnum(annotation.authorState(), AuthorState.class));
        sink.put(20, annotation.property20());
        sink.put(21, annotation.property21());

        // Keys 3000 and 3001 both come from AnnotationMetadata: the first from the content read
        // through a fresh ContentAccessor, the second from the whole table.
        sink.put(3000, AnnotationMetadata.fromContent(annotation.content(new ContentAccessor())));
        sink.put(3001, AnnotationMetadata.fromAnnotation(annotation));

        // The type decides which extra keys follow; a type with no case below gets only the common
        // keys written above.
        AnnotationType annotationType = FlatbufferConverters.toEnum(annotation.type(), AnnotationType.class);

        switch (annotationType) {
            // Free text writes the same 1001, 1002 and 1004 keys as WIDGET and the same 100, 101
            // and 102 keys as LINE. It also writes its own 1000 and 1005, and edge insets under
            // 1007.
            case FREETEXT: {
                sink.put(1001, annotation.property1001());
                sink.put(1002, annotation.property1002());
                sink.put(1004, FlatbufferConverters.toColor(annotation.property1004()));
                sink.put(1000, annotation.property1000());
                sink.put(1005, annotation.property1005());

                sink.put(1007, FlatbufferConverters.toEdgeInset(annotation.edgeInsets(new EdgeInsetAccessor())));

                sink.put(101, annotation.property101());
                sink.put(100, getPointLists(annotation));
                sink.put(102, getLineEndTypes(annotation));
                break;
            }

            // Square and circle add only key 101.
            case SQUARE:
            case CIRCLE: {
                sink.put(101, annotation.property101());
                break;
            }

            // All four text-markup types store their rect list under 5000. Rects the converter
            // returns as null are left out, so the list can be shorter than rectsLength.
            case HIGHLIGHT:
            case SQUIGGLY:
            case UNDERLINE:
            case STRIKEOUT: {
                sink.put(5000, getRects(annotation));
                break;
            }

            case LINE: {
                sink.put(101, annotation.property101());
                sink.put(100, getPointLists(annotation));
                sink.put(102, getLineEndTypes(annotation));
                break;
            }

            // Ink stores point lists under 100 but writes no line ends.
            case INK: {
                sink.put(2000, annotation.property2000());
                sink.put(101, annotation.property101());
                sink.put(100, getPointLists(annotation));
                break;
            }

            // Note and FILE both write key 4000; note also adds 4001 and 17.
            case NOTE: {
                sink.put(4000, annotation.property4000());
                sink.put(4001, annotation.property4001());
                sink.put(17, annotation.property17());
                break;
            }

            // Polygon and polyline store one flat point list under 103 instead of the nested lists
            // under 100; only polyline adds line ends.
            case POLYGON: {
                sink.put(101, annotation.property101());
                sink.put(103, getPoints(annotation));
                break;
            }

            case POLYLINE: {
                sink.put(101, annotation.property101());
                sink.put(103, getPoints(annotation));
                sink.put(102, getLineEndTypes(annotation));
                break;
            }

            case STAMP: {
                sink.put(6001, annotation.property6001());
                sink.put(6000, annotation.property6000());
                break;
            }

            case FILE: {
                sink.put(4000, annotation.property4000());
                break;
            }

            // SCREEN and RICHMEDIA write the identical set of keys 7000 to 7003.
            case SCREEN: {
                sink.put(7002, annotation.property7002());
                sink.put(7003, annotation.property7003());
                sink.put(7000, annotation.property7000());
                sink.put(7001, FlatbufferConverters.toEnumSet(annotation.mediaOptions(), MediaOptions.class, MediaOptions.NO_FLAGS));
                break;
            }

            case WIDGET: {
                sink.put(1001, annotation.property1001());
                sink.put(1002, annotation.property1002());
                sink.put(1004, FlatbufferConverters.toColor(annotation.property1004()));
                break;
            }

            case RICHMEDIA: {
                sink.put(7002, annotation.property7002());
                sink.put(7003, annotation.property7003());
                sink.put(7000, annotation.property7000());
                sink.put(7001, FlatbufferConverters.toEnumSet(annotation.mediaOptions(), MediaOptions.class, MediaOptions.NO_FLAGS));
                break;
            }

            default: {
                // There is nothing to do for unknown or unhandled annotation.
                break;
            }
        }
    }

    /**
     * Reads rectsLength entries by index, each through a new RectAccessor. The result may be empty
     * but is never null.
     */
    @NonNull
    private static List<RectF> getRects(@NonNull AnnotationTable annotation) {
        int numberOfRects = annotation.rectsLength();
        List<RectF> rects = new ArrayList<>(numberOfRects);
        for (int i = 0; i < numberOfRects; ++i) {
            RectF rectF = FlatbufferConverters.toRect(annotation.rects(new RectAccessor(), i));
            if (rectF != null) {
                rects.add(rectF);
            }
        }
        return rects;
    }

    /**
     * Converts each line-end value to LineEndType in index order. The list has exactly
     * lineEndsLength entries and is empty, not null, when there are none.
     */
    @NonNull
    private static List<LineEndType> getLineEndTypes(@NonNull AnnotationTable annotation) {
        int numberOfLineEndTypes = annotation.lineEndsLength();
        List<LineEndType> lineEndTypes = new ArrayList<>(numberOfLineEndTypes);
        for (int i = 0; i < numberOfLineEndTypes; i++) {
            lineEndTypes.add(FlatbufferConverters.toEnum(annotation.lineEnds(i), LineEndType.class));
        }
        return lineEndTypes;
    }

    /**
     * Builds one PointF per index from the accessor's x and y, so the list has pointsLength
     * entries.
     */
    @NonNull
    private static List<PointF> getPoints(@NonNull AnnotationTable annotation) {
        int numberOfPoints = annotation.pointsLength();
        List<PointF> points = new ArrayList<>(numberOfPoints);
        for (int i = 0; i < numberOfPoints; i++) {
            PointAccessor pointMetadata = annotation.points(new PointAccessor(), i);
            points.add(new PointF(pointMetadata.x(), pointMetadata.y()));
        }
        return points;
    }

    /**
     * Empty inner lists and null points are dropped, so indices can shift. For example, inner
     * lists with 2, 0 and 3 points give an outer list of two lists, with sizes 2 and 3.
     */
    @NonNull
    private static List<List<PointF>> getPointLists(@NonNull AnnotationTable annotation) {
        int numberOfPointLists = annotation.pointListsLength();

        List<List<PointF>> pointsList = new ArrayList<>(numberOfPointLists);
        for (int i = 0; i < numberOfPointLists; i++) {
            PointListAccessor pointListAccessor = annotation.pointLists(new PointListAccessor(), i);
            int numberOfPoints = pointListAccessor.pointsLength();
            if (numberOfPoints > 0) {
                List<PointF> points = new ArrayList<>(numberOfPoints);
                for (int currentPoint = 0; currentPoint < numberOfPoints; ++currentPoint) {
                    PointItemAccessor point = pointListAccessor.points(new PointItemAccessor(), currentPoint);
                    if (point != null) {
                        points.add(new PointF(point.x(), point.y()));
                    }
                }
                pointsList.add(points);
            }
        }
        return pointsList;
    }
}
