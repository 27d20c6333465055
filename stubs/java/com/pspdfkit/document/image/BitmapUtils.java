// Stand-in for the PDF SDK's bitmap helpers: decodes an image URI off the main thread.
package com.pspdfkit.document.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Decodes on the io scheduler; a stream BitmapFactory can't decode fails the Single with
 * IOException.
 */
public final class BitmapUtils {
    private BitmapUtils() {}

    public static Single<Bitmap> decodeBitmapAsync(final Context context, final Uri uri) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) throw new IOException("Can't decode image " + uri);
                    return bitmap;
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
