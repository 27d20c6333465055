/*
 * Runs the app's main activity under Robolectric with a test server that serves the temporary
 * folder, one subfolder per host. Downloads are driven through the web view's JavaScript bridge as
 * the page would: the test sends a user token, taps a document, then waits for the script sent
 * back to the page to report an end state. Each .dly is built as a zip with a one-page PDF,
 * thumbnails, page info, an inner zip and, when asked, a drm.json block. This lets the tests check
 * both the downloader's steps and what JNICore lets a reader open.
 */
package com.elvavia.delimobi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import com.elvavia.adeliverycore.JNICore;
import com.elvavia.adeliverycore.Link;
import com.elvavia.adeliverycore.OpeningResult;
import com.elvavia.adeliverycore.exceptions.DeviceIdentifierException;
import com.elvavia.datamanager.CatalogManager;
import com.elvavia.datamanager.CatalogManager_URLCatalogKt;
import com.elvavia.datamanager.Document;
import com.elvavia.datamanager.URLDocument;
import com.elvavia.documentdownloader.DlyDownloader;
import com.elvavia.documentdownloader.DocumentDownloader;
import com.elvavia.documentdownloader.DownloaderError.DocumentDownloaderError;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.net.URL;
import java.util.List;
import java.util.Observer;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** Device token, download and activation of a .dly through the web page's bridge, and the archive library's rules. */
@RunWith(RobolectricTestRunner.class)
public class DocumentDownloadTest {
    /**
     * The same open flags are passed to every openArchive call here.
     */
    private static final int FLAGS = 0x1480;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The DRM host's file folder, where .dly files and side files such as .md5 and .end_date are
     * placed for the server.
     */
    private File files;
    private WebView web;
    private WebViewWrapper bridge;
    /**
     * A copy-on-write list lets the catalog observer add values while a test streams over them.
     */
    private final List<Float> states = new CopyOnWriteArrayList<>();

    @Before
    public void startAppAndServer() throws Exception {
        // The folder is named after the host of the download URLs, under which the server looks up
        // files.
        files = new File(tmp.getRoot(), "drm.example/files");
        assertTrue(files.mkdirs());
        StandInServer.start(tmp.getRoot());
        web = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mainwebview);
        // The page reaches the bridge under the name Android, while the tests call its methods
        // directly.
        bridge = (WebViewWrapper) shadowOf(web).getJavascriptInterface("Android");
        CatalogManager.Companion.getDefault(RuntimeEnvironment.getApplication())
                .addObserver((o, document) -> states.add(((Document) document).getStatusValue()));
    }

    @Test
    public void deviceTokenIsKeptAndAnotherIdRefused() throws Throwable {
        String token = deviceToken();
        // Passing null returns the token already kept. The local device id is also stored in the
        // default shared preferences, and asking for a different id throws
        // DeviceIdentifierException.
        assertEquals(token, DocumentDownloader.Companion.deviceToken(null));
        assertEquals(JNICore.INSTANCE.getLocalDeviceId(), PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getString("UniqueLocalDeviceIdentifier", null));
        assertFalse(JNICore.INSTANCE.getDeviceSignature().isEmpty());
        assertThrows(DeviceIdentifierException.class, () -> DocumentDownloader.Companion.deviceToken("another-device"));
    }

    @Test
    public void documentIsDownloadedActivatedAndOpens() throws Exception {
        // The served file has no drm.json, which on its own opens as not activated, so the
        // successful open below shows that the download added the DRM block.
        byte[] pdf = dly(41, null);
        Document document = download(41, deviceToken());
        // Status 2 is the downloaded end state, and states must have held a value above 0 and at
        // most 1 on the way.
        assertEquals(2.0f, document.getStatusValue(), 0f);
        assertTrue(states.stream().anyMatch(s -> s > 0f && s <= 1f));
        // Only download and file requests are kept, so other calls such as the cover fetch do not
        // change the expected order: download info, then the file, then the DRM block.
        List<String> urls = StandInServer.requests.stream().map(StandInServer.Request::url)
                .filter(u -> u.contains("download") || u.contains("/files/")).toList();
        assertEquals(List.of("https://drm.example/services/fidji/111/download/get-download-info",
                "https://drm.example/files/41.dly", "https://drm.example/services/fidji/111/download/get-drm"), urls);
        long archive = JNICore.INSTANCE.openArchive(document.getFilePath().getPath(), FLAGS);
        assertEquals(OpeningResult.DOCOPEN_OK.getValue(), JNICore.INSTANCE.openResult(archive));
        assertArrayEquals(pdf, JNICore.INSTANCE.getFileReadBlock(archive, 0, JNICore.INSTANCE.getFileSize(archive)));
        assertTrue(JNICore.INSTANCE.checkEndDate(document.getFilePath().getPath()));
        JNICore.INSTANCE.closeArchive(archive);
    }

    @Test
    public void cancelWhileDownloadingReturnsToNotDownloaded() throws Exception {
        dly(46, null);
        // On a progress notification strictly between 0 and 1, the observer taps the document
        // again, which cancels the running download. The large thumbnail gives the download
        // several reads, so such a notification comes.
        Observer tapsAgain = (o, document) -> {
            float state = ((Document) document).getStatusValue();
            if (state > 0f && state < 1f) bridge.documentSecondAction(documentJson(46));
        };
        CatalogManager.Companion.getDefault(RuntimeEnvironment.getApplication()).addObserver(tapsAgain);
        Document document = download(46, deviceToken());
        CatalogManager.Companion.getDefault(RuntimeEnvironment.getApplication()).deleteObserver(tapsAgain);
        // Cancelling sets status 0, drops the downloader and leaves no file in filesDir.
        assertEquals(0f, document.getStatusValue(), 0f);
        assertNull(document.getDownloader());
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "46.dly").exists());
    }

    @Test
    public void urlDocumentIsDownloadedToItsFile() throws Throwable {
        File served = new File(tmp.newFolder("www.company.example"), "a.pdf");
        byte[] pdf = dly(served, null);
        URLDocument document = CatalogManager_URLCatalogKt.urlDocumentWith(
                CatalogManager.Companion.getDefault(RuntimeEnvironment.getApplication()), 47, new JSONObject(), true);
        // downloadURL returns at once, so the loop polls up to 200 times 50 ms, about 10 seconds,
        // for status 2.
        assertTrue(document.downloadURL(new URL("https://www.company.example/a.pdf"), "dly"));
        for (int i = 0; i < 200 && document.getStatusValue() != 2f; i++) Thread.sleep(50);
        assertEquals(2f, document.getStatusValue(), 0f);
        // Status 1 must have been seen, and the saved file must equal the served one byte for
        // byte.
        assertTrue(states.contains(1f));
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(document.getFilePath().getPath()).toPath()));
    }

    @Test
    public void readerGetsEveryPartOfAnActivatedArchive() throws Exception {
        // The device token is defined first so that getDeviceSignature gives the signature the
        // block must name.
        deviceToken();
        File file = tmp.newFile("r.dly");
        byte[] pdf = dly(file, block("doc-r", JNICore.INSTANCE.getDeviceSignature(), "2100-01-01T00:00:00Z"));
        long archive = JNICore.INSTANCE.openArchive(file.getPath(), FLAGS);
        assertEquals(OpeningResult.DOCOPEN_OK.getValue(), JNICore.INSTANCE.openResult(archive));
        assertTrue(JNICore.INSTANCE.isUncrypt(archive));
        assertEquals("doc-r", new String(JNICore.INSTANCE.getUid(archive)));
        // getFileReadBlock takes an offset and a length, so offset 10 and length 20 give PDF bytes
        // 10 to 29.
        assertArrayEquals(java.util.Arrays.copyOfRange(pdf, 10, 30), JNICore.INSTANCE.getFileReadBlock(archive, 10, 20));
        assertArrayEquals("thumb 0".getBytes(), JNICore.INSTANCE.getThumbNail(archive, 0));
        // The archive holds thumbnails for pages 0 and 1 only, so page 2 gives an empty array
        // rather than null.
        assertEquals(0, JNICore.INSTANCE.getThumbNail(archive, 2).length);
        // The ltr value false and the summary value 2 from dly.json come back through
        // getIsLeftToRight and getSummary.
        assertFalse(JNICore.INSTANCE.getIsLeftToRight(archive));
        assertEquals(2, JNICore.INSTANCE.getSummary(archive));
        // The one link on page 1 of pagesinfo.xml comes back with its URL as the target.
        Link link = (Link) JNICore.INSTANCE.getPagesInfos(archive).get(0).getLinks().get(0);
        assertEquals("https://link.example/", link.getTarget());
        // xmlcontentv3.dat is the inner zip. It is opened before lookups, names are looked up with
        // a leading slash, and a missing name gives -1.
        long xml = JNICore.INSTANCE.getZipSubFile(archive, "xmlcontentv3.dat");
        assertEquals(0, JNICore.INSTANCE.zipSubFileOpen(xml));
        int image = JNICore.INSTANCE.zipSubFileGetFileIndex(xml, "/Images/a.jpg");
        assertArrayEquals("image".getBytes(), JNICore.INSTANCE.zipSubFileReadFile(xml, image));
        assertEquals(-1, JNICore.INSTANCE.zipSubFileGetFileIndex(xml, "toc.json"));
        assertEquals(0, JNICore.INSTANCE.releaseSubFile(xml));
        JNICore.INSTANCE.closeArchive(archive);
        // After closeArchive the handle no longer reports OK, and getFile gives null.
        assertNotEquals(OpeningResult.DOCOPEN_OK.getValue(), JNICore.INSTANCE.openResult(archive));
        assertNull(JNICore.INSTANCE.getFile(archive, "pagesinfo.xml"));
    }

    @Test
    public void archiveNotActivatedForThisDeviceOrExpiredIsRefused() throws Exception {
        deviceToken();
        String me = JNICore.INSTANCE.getDeviceSignature();
        // No drm.json gives NOT_ACTIVATED. A block naming another device, or a uid other than
        // doc-r, gives BAD_SIGNATURE, and a past end date gives EXPIRED.
        assertRefused(null, OpeningResult.DOCOPEN_ERR_NOT_ACTIVATED);
        assertRefused(block("doc-r", "other device", "2100-01-01T00:00:00Z"), OpeningResult.DOCOPEN_ERR_BAD_SIGNATURE);
        assertRefused(block("other doc", me, "2100-01-01T00:00:00Z"), OpeningResult.DOCOPEN_ERR_BAD_SIGNATURE);
        assertRefused(block("doc-r", me, "2000-01-01T00:00:00Z"), OpeningResult.DOCOPEN_ERR_EXPIRED);
    }

    @Test
    public void badMd5FailsTheDownload() throws Exception {
        dly(42, null);
        // A checksum that does not match the file is served beside it, so the download ends with
        // BAD_MD5 and the failure toast.
        Files.writeString(new File(files, "42.dly.md5").toPath(), "0123456789abcdef0123456789abcdef");
        assertFailed(download(42, deviceToken()), DocumentDownloaderError.BAD_MD5, R.string.downloadFailed);
    }

    @Test
    public void drmBlockForAnotherDeviceIsRefused() throws Exception {
        dly(43, null);
        deviceToken();
        // encryptJdly wraps a block naming another device. Passed as the user token, it makes the
        // DRM step fail, and no file is left in filesDir.
        String otherDevice = new String(JNICore.INSTANCE.encryptJdly("{\"sgn\":\"other device\"}"));
        assertFailed(download(43, otherDevice), DocumentDownloaderError.DRM_ERROR, R.string.downloadFailed);
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "43.dly").exists());
    }

    @Test
    public void expiredDrmBlockIsRefused() throws Exception {
        dly(44, null);
        // A past end date for document 44 makes the server's DRM block expired, so the download
        // fails with DRM_ERROR.
        Files.writeString(new File(files, "44.end_date").toPath(), "2000-01-01T00:00:00Z");
        assertFailed(download(44, deviceToken()), DocumentDownloaderError.DRM_ERROR, R.string.downloadFailed);
    }

    @Test
    public void quotaReachedShowsItsMessage() throws Exception {
        dly(45, null);
        // The quota marker in the DRM host's folder makes the server answer 423, which is reported
        // as SERVER_CODE_ERROR with the quota message.
        assertTrue(new File(tmp.getRoot(), "drm.example/quota").createNewFile());
        Document document = download(45, deviceToken());
        assertFailed(document, DocumentDownloaderError.SERVER_CODE_ERROR, R.string.quotaReached);
        assertEquals(423, document.getDownloader().getError().httpError());
    }

    @Test
    public void aDownloaderThatFailedAndWasCancelledRunsAgain() throws Exception {
        dly(48, null);
        File quota = new File(tmp.getRoot(), "drm.example/quota");
        assertTrue(quota.createNewFile());
        // The downloader is built directly, without the catalog or the bridge, from the document
        // id, token, mode, DRM base URL and destination file URL.
        DlyDownloader downloader = new DlyDownloader("48", deviceToken(), DlyDownloader.Mode.SYNCHRONIZED,
                new URL("https://drm.example/services/fidji/111"), new File(tmp.getRoot(), "48.dly").toURI().toURL());
        assertTrue(downloader.start());
        // Polls for up to about 10 seconds for the server error to be set.
        for (int i = 0; i < 200 && downloader.getError() == null; i++) Thread.sleep(50);
        Thread.sleep(200);   // lets the failed call's callback return
        assertEquals(DocumentDownloaderError.SERVER_CODE_ERROR, downloader.getError().downloaderErrorCode());
        // cancel replaces the stored server error with CANCELLED.
        downloader.cancel();
        assertEquals(DocumentDownloaderError.CANCELLED, downloader.getError().downloaderErrorCode());

        assertTrue(quota.delete());
        // With the quota file gone and the download sequence defined again, the same cancelled
        // downloader must now start and finish.
        downloader.defineOrderingDownloadSequence$delimobi();
        assertTrue(downloader.start());
        for (int i = 0; i < 200 && downloader.getState() != DocumentDownloader.State.HAS_BEEN_DOWNLOADED
                && downloader.getState() != DocumentDownloader.State.IN_ERROR; i++) Thread.sleep(50);
        assertEquals(DocumentDownloader.State.HAS_BEEN_DOWNLOADED, downloader.getState());
    }

    @Test
    public void drmHostKeepsTheBasePathThatHasNoServicesSegment() throws Exception {
        DlyDownloader downloader = new DlyDownloader("49", "token", DlyDownloader.Mode.SYNCHRONIZED,
                new URL("https://drm.example/fidji/111"), new File(tmp.getRoot(), "49.dly").toURI().toURL());
        // A base URL without a services segment keeps its whole path.
        assertEquals("/fidji/111", downloader.getServices("https://drm.example/fidji/111"));
    }

    private String deviceToken() throws Exception {
        // The bridge answers the page through JavaScript on the main looper, so the looper is
        // idled before the last evaluated script is read.
        bridge.defineDeviceToken();
        shadowOf(Looper.getMainLooper()).idle();
        // Escaped quotes are unescaped first so the pattern can capture the device_token value.
        Matcher token = Pattern.compile("\"device_token\":\"([^\"]+)\"").matcher(shadowOf(web).getLastEvaluatedJavascript().replace("\\\"", "\""));
        assertTrue(token.find());
        return token.group(1);
    }

    /** The web page hands the user token, then taps the document; waits until the page is told its end state. */
    private Document download(int id, String token) throws Exception {
        // The token may be a real device token or, in drmBlockForAnotherDeviceIsRefused, an
        // encrypted DRM block.
        bridge.tokenChange(new JSONObject().put("token", token).toString());
        // The download also fetches the document's small cover from the image host, so a one-byte
        // file is placed at that path.
        File cover = new File(tmp.getRoot(), "docimg.example/phxaf/getcover/logistic-code/c/l-pub-id/1/l-doc-id/" + id + "/profile/cover-small.jpg");
        assertTrue(cover.getParentFile().mkdirs());
        Files.write(cover.toPath(), new byte[] {1});
        bridge.documentMainAction(documentJson(id));
        Document document = CatalogManager.Companion.getDefault(RuntimeEnvironment.getApplication()).documentWith(id, false);
        // End states told to the page are 2 for downloaded, -1 for failed and 0 for not
        // downloaded, and \b keeps id 4 from matching 41. The loop waits up to 200 times 50 ms,
        // idling the main looper each time.
        Pattern told = Pattern.compile("\"dly_doc_id\":" + id + "\\b.*\"state\":(2|-1|0)}");
        for (int i = 0; i < 200 && !told.matcher(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).replace("\\\"", "\"")).find(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return document;
    }

    private static String documentJson(int id) {
        try {
            return new JSONObject().put("dly_doc_id", id).put("logistic_code", "c").put("logistic_pub_id", "1")
                    .put("logistic_doc_id", "" + id).toString();
        } catch (JSONException e) {
            // JSONObject.put declares JSONException, which these fixed string and number values do
            // not cause, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static void assertFailed(Document document, DocumentDownloaderError code, int message) {
        // A failure shows status -1, the expected error code on the downloader and a toast with
        // the given string resource.
        assertEquals(-1f, document.getStatusValue(), 0f);
        assertEquals(code, document.getDownloader().getError().downloaderErrorCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void assertRefused(String block, OpeningResult result) throws Exception {
        File file = tmp.newFile();
        dly(file, block);
        long archive = JNICore.INSTANCE.openArchive(file.getPath(), FLAGS);
        assertEquals(result.getValue(), JNICore.INSTANCE.openResult(archive));
        // A refused archive reports size 0. checkEndDate is true only for the bad-signature cases,
        // whose blocks carry a future end date, and false with no block or a past date.
        assertEquals(0, JNICore.INSTANCE.getFileSize(archive));
        assertEquals(result == OpeningResult.DOCOPEN_ERR_BAD_SIGNATURE, JNICore.INSTANCE.checkEndDate(file.getPath()));
        JNICore.INSTANCE.closeArchive(archive);
    }

    private static String block(String uid, String signature, String endDate) throws Exception {
        return new JSONObject().put("uid", uid).put("sgn", new JSONArray().put(signature)).put("end_date", endDate).toString();
    }

    private byte[] dly(int id, String block) throws IOException {
        return dly(new File(files, id + ".dly"), block);
    }

    /**
     * A .dly in the archive library stand-in's container (uid "doc-r"), with drm.json when block is given; returns
     * its PDF. Its large page-1 thumbnail makes a download take several reads.
     */
    private static byte[] dly(File file, String block) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(xml)) {
            entry(zip, "index.xml", "<index/>".getBytes());
            entry(zip, "Images/a.jpg", "image".getBytes());
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // dly.json gives every archive the uid doc-r, which a drm block's uid must match.
            entry(zip, "dly.json", "{\"uid\":\"doc-r\",\"scr\":103,\"ltr\":false,\"summary\":2}".getBytes());
            entry(zip, "document.pdf", pdf.toByteArray());
            entry(zip, "thumbs/0", "thumb 0".getBytes());
            byte[] large = new byte[400_000];
            // Seed 1 makes these 400,000 random bytes the same on every run.
            new Random(1).nextBytes(large);
            entry(zip, "thumbs/1", large);
            entry(zip, "pagesinfo.xml", ("<pages><page><pdfpage>1</pdfpage><folio>1</folio><media left=\"0\" top=\"0\" right=\"1\""
                    + " bottom=\"1\"/><crop left=\"0\" top=\"0\" right=\"1\" bottom=\"1\"/><links><link left=\"0\" top=\"0\" right=\"1\""
                    + " bottom=\"1\" type=\"url\" url=\"https://link.example/\"/></links></page></pages>").getBytes());
            entry(zip, "xmlcontentv3.dat", xml.toByteArray());
            if (block != null) entry(zip, "drm.json", block.getBytes());
        }
        return pdf.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, byte[] content) throws IOException {
        // Each entry is closed by the next putNextEntry or by closing the stream in
        // try-with-resources.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
    }
}
