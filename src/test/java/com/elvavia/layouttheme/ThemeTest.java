/*
 * Tests the layout and grid theme handlers against a theme repository served from a temporary
 * folder. setUp starts the server, prepares the folder the rxl-news archive is served from and
 * clears ThemeFileDownloader, so no download or state carries over between tests. theme() builds a
 * zip in which only the CSS entry varies, so reading theme-style.css tells which archive was
 * unpacked. await polls because updates finish off the test thread.
 */
package com.elvavia.layouttheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.preference.PreferenceManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private File repository;

    @Before
    public void setUp() throws Exception {
        File root = tmp.newFolder();
        StandInServer.start(root);
        // Whatever is written at this path on the repository host is what the layout handler
        // receives for rxl-news.
        repository = new File(root, "theme-repo.vendor.example/api/theme/rxl-news/archive");
        repository.getParentFile().mkdirs();
        ThemeFileDownloader.clear();
    }

    private static byte[] theme(String style) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[] {"theme.json", "theme-templates.js", "theme-style.css"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write((name.equals("theme-style.css") ? style : "{}").getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private static String read(ThemeFile file, String name) throws Exception {
        // getFile gives null for an entry the archive lacks; try-with-resources accepts a null
        // resource, and read then returns null.
        try (InputStream in = file.getFile(name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void await(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }

    private static boolean styleIs(ThemeFile file, String style) {
        try {
            return style.equals(read(file, "theme-style.css"));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void layoutThemeIsUnzippedThenUpdatedFromTheRepositoryUnlessNotModified() throws Exception {
        File local = new File(app.getFilesDir(), "theme-layout/rxl-news.zip");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), theme("old"));
        Files.write(repository.toPath(), theme("new"));

        LayoutThemeHandler handler = new LayoutThemeHandler(app, "rxl-news");
        ThemeFile file = handler.getThemeFile();
        // A local zip already exists, so the theme is available at once, before any download.
        assertEquals(ThemeHandler.Status.AVAILABLE, handler.getStatus());
        assertEquals(local, file.getZipFile());
        await(() -> styleIs(file, "new"));
        // After a download the handler saves the response date under the theme's name in the
        // default preferences.
        String saved = PreferenceManager.getDefaultSharedPreferences(app).getString("rxl-news", null);
        // The first request, with nothing saved yet, carries no If-Modified-Since.
        assertNull(StandInServer.requests.get(0).headers().getFirst("If-Modified-Since"));
        assertTrue(saved.endsWith("GMT"));

        // the repository answers 304 to the saved date: the local theme stays as it is
        new LayoutThemeHandler(app, "rxl-news");
        await(() -> StandInServer.requests.size() == 2);
        assertEquals(saved, StandInServer.requests.get(1).headers().getFirst("If-Modified-Since"));
        // Leaves time for any unpacking the second answer might cause before the style is checked
        // again.
        Thread.sleep(200);
        assertTrue(styleIs(file, "new"));
    }

    @Test
    public void aMissingLayoutArchiveIsDownloaded() throws Exception {
        Files.write(repository.toPath(), theme("fetched"));
        LayoutThemeHandler handler = new LayoutThemeHandler(app, "rxl-news");
        // With no local zip the handler starts as NOTAVAILABLE and turns AVAILABLE once the
        // download is unpacked.
        assertEquals(ThemeHandler.Status.NOTAVAILABLE, handler.getStatus());
        await(() -> handler.getStatus() == ThemeHandler.Status.AVAILABLE);
        assertTrue(styleIs(handler.getThemeFile(), "fetched"));
    }

    @Test
    public void gridThemesComeFromTheAssetsAndCloseDeletesTheUnzippedFiles() throws Exception {
        ThemeFile defaultTheme = GridThemeHandler.getDefaultThemeFile(app);
        assertTrue(read(defaultTheme, "theme.json").contains("defaulttheme"));
        // close() deletes the folder the default theme was unzipped into.
        defaultTheme.close();
        assertFalse(new File(app.getFilesDir(), "theme-grid/unzip").exists());

        GridThemeHandler grid = new GridThemeHandler(app, "rxg-none");
        // A grid theme that is not in the assets stays unavailable, its file gives no entries, and
        // the server is never asked.
        assertEquals(ThemeHandler.Status.NOTAVAILABLE, grid.getStatus());
        assertNull(read(grid.getThemeFile(), "theme.json"));
        assertTrue(StandInServer.requests.isEmpty());

        // Pointing the default at a missing asset makes getDefaultThemeFile throw a
        // RuntimeException.
        GridThemeHandler.setDefaultTheme("theme-grid", "missing");
        try {
            GridThemeHandler.getDefaultThemeFile(app);
            fail();
        } catch (RuntimeException expected) {
        } finally {
            // The default is static, so it is restored for the tests that follow.
            GridThemeHandler.setDefaultTheme("theme-grid", "defaulttheme");
        }
    }
}
