/*
 * Checks that the manifest's launch intent names MainActivity, and that launching with it leaves
 * the activity resumed, with JavaScript on and a WebViewWrapper registered as the page's Android
 * interface.
 */
package com.elvavia.delimobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherStartsMainActivityWithItsWebViewAndBridge() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DelimobiApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The activity is built from the manifest's own launch intent rather than from a hand-made
        // one.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch)) {
            MainActivity activity = c.setup().get();
            // The lifecycle monitor's stage shows that setup() got through onResume.
            assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
            WebView web = activity.findViewById(R.id.mainwebview);
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof WebViewWrapper);
        }
    }
}
