// PDF SDK stand-in: the engine's annotation resources (images, files), by annotation identifier.
package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.pspdfkit.framework.NativeDataProviderAdapter;
import com.pspdfkit.utils.Size;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NativeResourceManager {
    private final Map<Long, String> imageResources = new HashMap<>();
    private final Map<Long, String> resources = new HashMap<>();

    public String findImageResource(NativeAnnotation annotation) { return imageResources.get(annotation.getIdentifier()); }
    public String findResource(NativeAnnotation annotation) { return resources.get(annotation.getIdentifier()); }

    private final Map<String, byte[]> imageData = new HashMap<>();
    private final Map<String, RectF> imageRects = new HashMap<>();

    /** Stores the image bytes under a new id, as the annotation's image resource. */
    public String setImageResource(NativeAnnotation annotation, RectF rect, Matrix matrix, String resourceId, NativeDataProviderAdapter data) {
        String id = resourceId != null ? resourceId : UUID.randomUUID().toString();
        imageData.put(id, data.readAll());
        imageRects.put(id, new RectF(rect));
        imageResources.put(annotation.getIdentifier(), id);
        return id;
    }

    public NativeImageInformation getImageInformation(NativeAnnotation annotation, String resourceId) {
        byte[] data = imageData.get(resourceId);
        if (data == null) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        return new NativeImageInformation(bounds.outWidth > 0 ? new Size(bounds.outWidth, bounds.outHeight) : null, imageRects.get(resourceId));
    }

    /** Draws the stored image scaled into the given bitmap. */
    public NativeImageResourceResult getImageResource(NativeAnnotation annotation, String resourceId, Bitmap target) {
        byte[] data = imageData.get(resourceId);
        Bitmap image = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (image == null) return new NativeImageResourceResult("No image resource " + resourceId);
        new Canvas(target).drawBitmap(image, null, new RectF(0, 0, target.getWidth(), target.getHeight()), null);
        return new NativeImageResourceResult(null);
    }
}
