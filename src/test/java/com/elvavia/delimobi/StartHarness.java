/*
 * A single JUnit method that starts one activity the way a launcher would and reports what it
 * shows. start() reads system properties for the server folder, the device qualifiers, the
 * activity and the intent extras, then hands the class and the intent to launch(). launch() takes
 * the activity through resume and waits for the AsyncTask pool to drain while it runs what the
 * tasks post. It then prints every visible text and web view URL in reading order and saves a
 * screenshot through Screens. collectTexts walks the view tree depth-first, and idName labels each
 * view.
 */
package com.elvavia.delimobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;

/**
 * Not a test: starts the app as Android would, with Robolectric as the host. Its name matches none of
 * Surefire's includes, so `mvn test` skips it; `mvn -B -Pstart test` runs only it.
 *   -Dstart.activity=.SomeActivity | com.x.SomeActivity   (default: the manifest's LAUNCHER activity)
 *   -Dstart.extras=key=value,...                          (string extras of the intent)
 *   -Dstart.root=folder                                   (the stand-in server's files, default stubs/server/root)
 *   -Dstart.qualifiers=w411dp-h891dp-xxhdpi               (Robolectric device qualifiers)
 * Prints the visible texts (and web views' pages) of the window and writes target/screens/<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHarness {
    @Test
    public void start() throws Exception {
        StandInServer.start(new File(System.getProperty("start.root", "stubs/server/root")));
        String qualifiers = System.getProperty("start.qualifiers", "");
        // The qualifiers are applied before the application and the activity are used, so
        // resources resolve for that device.
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
            name = intent.getComponent().getClassName();
        } else {
            // A leading dot stands for the app's package, so .SomeActivity becomes the package
            // name followed by .SomeActivity.
            if (name.startsWith(".")) name = app.getPackageName() + name;
            intent = new Intent(Intent.ACTION_MAIN).setClassName(app, name);
        }
        // An unset property splits into one empty item, which is skipped. Every other item must
        // contain '=' and is split at its first one, so a=b=c gives key a and value b=c.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (!extra.isEmpty()) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        launch(Class.forName(name).asSubclass(Activity.class), intent);
    }

    private static <T extends Activity> void launch(Class<T> cls, Intent intent) throws Exception {
        try (ActivityController<T> c = Robolectric.buildActivity(cls, intent)) {
            T activity = c.setup().get();
            // let the app's AsyncTasks end (up to 5 s): a task posts its result before its thread turns idle
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            long end = System.currentTimeMillis() + 5000;
            boolean busy;
            // The loop runs at least once and stops when a check finds no active task or when 5 s
            // have passed; the looper is idled after each check.
            do {
                Thread.sleep(100);
                busy = pool.getActiveCount() > 0;
                shadowOf(Looper.getMainLooper()).idle();
            } while (busy && System.currentTimeMillis() < end);
            System.out.println("activity: " + cls.getName());
            List<String[]> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            texts.sort(Comparator.comparingInt((String[] t) -> Integer.parseInt(t[0]))
                .thenComparingInt(t -> Integer.parseInt(t[1])));          // top to bottom, left to right
            for (String[] t : texts) System.out.println(t[2]);
            System.out.println("png: " + Screens.save(activity, cls.getSimpleName()).getAbsolutePath());
        }
    }

    /** Visible = shown (it and all parents VISIBLE) and some part of it inside the window; web views give their page. */
    private static void collectTexts(View v, List<String[]> out) {
        // A view that is not shown hides its whole subtree, so the walk stops here.
        if (!v.isShown()) return;
        Rect r = new Rect();
        // A web view contributes its current URL as its text; other views contribute nothing of
        // their own.
        String text = v instanceof TextView ? ((TextView) v).getText().toString()
            : v instanceof WebView ? ((WebView) v).getUrl() : null;
        if (text != null && !text.isEmpty() && (v.getGlobalVisibleRect(r) || v instanceof WebView)) {   // WebViews measure 0x0 here
            // Each entry holds top, left and the printed line as strings, and the sort parses the
            // first two back to ints.
            out.add(new String[] {"" + r.top, "" + r.left, (v instanceof WebView ? "web: " : "text: ")
                + idName(v) + " " + r.toShortString() + " \"" + text + "\""});
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return v.getClass().getSimpleName();
        try {
            return v.getClass().getSimpleName() + "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }
}
