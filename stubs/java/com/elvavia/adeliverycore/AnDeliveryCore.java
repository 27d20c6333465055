// Stand-in for the native archive library anDeliveryCore: stubs/native/anDeliveryCore.c forwards each JNICore native called by the app here.
package com.elvavia.adeliverycore;

import android.app.ActivityThread;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's own container (invented here; it reads no other format). A .dly is a ZIP holding:
 * <ul>
 * <li>{@code dly.json}: {"uid": the document's id, "scr": scrambling version as major*100+minor (e.g. 103),
 *     "ltr": false for right-to-left (default true), "summary": 0-based table-of-contents page (default 0),
 *     "pdf_password": the inner PDF's open password, absent when it has none};</li>
 * <li>{@code document.pdf}: the document; {@code thumbs/<pageIndex>}: page thumbnails (PNG or JPEG);</li>
 * <li>{@code pagesinfo.xml} and {@code xmlcontentv3.dat} (itself a ZIP): optional;</li>
 * <li>{@code drm.json}, the DRM block that applyDRMblock installs: {"uid": the document's uid, "sgn": [device
 *     signatures it grants], "end_date": ISO-8601 instant}. openArchive refuses an archive without it, one whose
 *     block grants none of the offered signatures (or is for another uid), and one whose end date has passed.</li>
 * </ul>
 * The DRM block the download service sends after its 16-byte header is that JSON. "jdly" text is the Base64 of
 * its UTF-8 bytes; a device signature is the hex SHA-256 of "sgn6.0:" + the device id.
 */
public final class AnDeliveryCore {
    private static final String INFO = "dly.json";
    private static final String PDF = "document.pdf";
    private static final String DRM = "drm.json";
    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    private AnDeliveryCore() {}

    /** An opened archive: the OpeningResult value, and its entries and dly.json when it opened. */
    private record Archive(int result, Map<String, byte[]> entries, JSONObject info) {}

    /** A ZIP stored in an archive entry: its entry paths and contents, in order. */
    private record ZipSubFile(List<String> paths, List<byte[]> contents) {}

    public static byte[] generateDeviceSignature(String deviceId) throws NoSuchAlgorithmException {
        return deviceId == null ? null : hex("SHA-256", ("sgn6.0:" + deviceId).getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] encryptJdly(String content) {
        return Base64.getEncoder().encode(content.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] fileMd5(String path) throws NoSuchAlgorithmException {
        try {
            return hex("MD5", Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public static Object getGlobalContext() {
        return ActivityThread.currentApplication();
    }

    public static int getScramblingVersion(String path) {
        try {
            return new JSONObject(new String(read(path).get(INFO), StandardCharsets.UTF_8)).getInt("scr");
        } catch (Exception e) {
            return 0;
        }
    }

    /** Installs the block as drm.json (through a copy in tmpDir) if the archive then opens with machineIds. */
    public static boolean applyDRMblock(String path, byte[] block, int length, String[] machineIds, String tmpDir) {
        try {
            Map<String, byte[]> entries = read(path);
            entries.put(DRM, Arrays.copyOf(block, length));
            if (check(entries, machineIds) != OpeningResult.DOCOPEN_OK.getValue()) return false;
            File tmp = File.createTempFile("drm", ".dly", new File(tmpDir));
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
                for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    out.putNextEntry(new ZipEntry(entry.getKey()));
                    out.write(entry.getValue());
                }
            }
            Files.copy(tmp.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            tmp.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True while the installed DRM block's end date has not passed; false when expired or not activated. */
    public static boolean checkEndDate(String path) {
        try {
            return !expired(new JSONObject(new String(read(path).get(DRM), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return false;
        }
    }

    /** Always a new handle, also when the open is refused: openResult tells why. */
    public static long openArchive(String path, String[] signatures, int flags) {
        Archive archive;
        try {
            Map<String, byte[]> entries = read(path);
            int result = check(entries, signatures);
            archive = result != OpeningResult.DOCOPEN_OK.getValue() ? new Archive(result, null, null)
                    : new Archive(result, entries, new JSONObject(new String(entries.get(INFO), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            archive = new Archive(OpeningResult.DOCOPEN_ERR_FILE.getValue(), null, null);
        }
        return register(archive);
    }

    public static int openResult(long handle) {
        return handles.get(handle) instanceof Archive archive ? archive.result() : OpeningResult.DOCOPEN_ERR_FILE.getValue();
    }

    public static void closeArchive(long handle) {
        handles.remove(handle);
    }

    public static boolean isUncrypt(long handle) {
        Archive archive = opened(handle);
        return archive != null && !archive.info().has("pdf_password");
    }

    public static byte[] getPassword(long handle) {
        Archive archive = opened(handle);
        return archive == null ? new byte[0] : archive.info().optString("pdf_password").getBytes(StandardCharsets.UTF_8);
    }

    public static int getFileSize(long handle) {
        Archive archive = opened(handle);
        return archive == null ? 0 : archive.entries().get(PDF).length;
    }

    public static byte[] getFileReadBlock(long handle, int offset, int size) {
        Archive archive = opened(handle);
        if (archive == null) return new byte[0];
        byte[] pdf = archive.entries().get(PDF);
        int start = Math.min(Math.max(offset, 0), pdf.length);
        return Arrays.copyOfRange(pdf, start, Math.min(pdf.length, start + Math.max(size, 0)));
    }

    public static byte[] getUid(long handle) {
        Archive archive = opened(handle);
        return archive == null ? new byte[0] : archive.info().optString("uid").getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] getThumbNail(long handle, int pageIndex) {
        byte[] thumbnail = getFile(handle, "thumbs/" + pageIndex);
        return thumbnail == null ? new byte[0] : thumbnail;
    }

    public static boolean getIsLeftToRight(long handle) {
        Archive archive = opened(handle);
        return archive == null || archive.info().optBoolean("ltr", true);
    }

    public static int getSummary(long handle) {
        Archive archive = opened(handle);
        return archive == null ? 0 : archive.info().optInt("summary", 0);
    }

    /** The entry's bytes, or null when there is no such entry. */
    public static byte[] getFile(long handle, String name) {
        Archive archive = opened(handle);
        return archive == null ? null : archive.entries().get(name);
    }

    /** A handle on the ZIP stored in entry name; 0 when there is no such entry or it holds no ZIP. */
    public static long getZipSubFile(long handle, String name) throws IOException {
        byte[] content = getFile(handle, name);
        if (content == null) return 0;
        Map<String, byte[]> entries = read(new ByteArrayInputStream(content));
        return entries.isEmpty() ? 0 : register(new ZipSubFile(new ArrayList<>(entries.keySet()), new ArrayList<>(entries.values())));
    }

    public static int zipSubFileOpen(long zipHandle) {
        return handles.get(zipHandle) instanceof ZipSubFile ? 0 : -1;
    }

    /** The index of the entry at path (a leading "/" is ignored), else -1. */
    public static int zipSubFileGetFileIndex(long zipHandle, String path) {
        return handles.get(zipHandle) instanceof ZipSubFile zip ? zip.paths().indexOf(path.replaceFirst("^/", "")) : -1;
    }

    public static byte[] zipSubFileReadFile(long zipHandle, int index) {
        if (handles.get(zipHandle) instanceof ZipSubFile zip && index >= 0 && index < zip.contents().size()) {
            return zip.contents().get(index);
        }
        return new byte[0];
    }

    /** Frees a sub-file handle (the reader gives it zip sub-file handles); 0 when it was one. */
    public static int releaseSubFile(long subFileHandle) {
        return handles.remove(subFileHandle) != null ? 0 : -1;
    }

    /** The OpeningResult value of an archive offered these signatures. */
    private static int check(Map<String, byte[]> entries, String[] signatures) {
        if (!entries.containsKey(INFO) || !entries.containsKey(PDF)) return OpeningResult.DOCOPEN_ERR_FORMAT.getValue();
        if (!entries.containsKey(DRM)) return OpeningResult.DOCOPEN_ERR_NOT_ACTIVATED.getValue();
        try {
            JSONObject block = new JSONObject(new String(entries.get(DRM), StandardCharsets.UTF_8));
            JSONArray granted = block.getJSONArray("sgn");
            boolean grants = false;
            for (int i = 0; i < granted.length(); i++) {
                for (String signature : signatures) grants |= signature.equals(granted.getString(i));
            }
            String uid = new JSONObject(new String(entries.get(INFO), StandardCharsets.UTF_8)).getString("uid");
            if (!grants || !uid.equals(block.getString("uid"))) return OpeningResult.DOCOPEN_ERR_BAD_SIGNATURE.getValue();
            return expired(block) ? OpeningResult.DOCOPEN_ERR_EXPIRED.getValue() : OpeningResult.DOCOPEN_OK.getValue();
        } catch (Exception e) {
            return OpeningResult.DOCOPEN_ERR_NOT_ACTIVATED.getValue();
        }
    }

    private static boolean expired(JSONObject block) throws Exception {
        return Instant.now().isAfter(Instant.parse(block.getString("end_date")));
    }

    private static Archive opened(long handle) {
        return handles.get(handle) instanceof Archive archive && archive.entries() != null ? archive : null;
    }

    private static long register(Object value) {
        long handle = lastHandle.incrementAndGet();
        handles.put(handle, value);
        return handle;
    }

    private static Map<String, byte[]> read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        }
    }

    private static Map<String, byte[]> read(InputStream in) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            entries.put(entry.getName(), zip.readAllBytes());
        }
        return entries;
    }

    private static byte[] hex(String algorithm, byte[] content) throws NoSuchAlgorithmException {
        StringBuilder text = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(content)) text.append(String.format("%02x", b));
        return text.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
