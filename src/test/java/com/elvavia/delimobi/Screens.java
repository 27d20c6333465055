/*
 * Draws an activity's decor view onto a bitmap of the same size, writes it as a PNG and returns
 * the file; StartHarness calls it once an activity has settled.
 */
package com.elvavia.delimobi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Renders an activity's window (decor view) into a PNG under target/screens/. Needs GraphicsMode NATIVE. */
public final class Screens {
    private Screens() {}

    public static File save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens", name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) throw new IOException("PNG encode failed");
        }
        return out;
    }
}
