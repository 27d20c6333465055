// Stand-in for the download/DRM service (drm.example: /services/fidji/111/download/get-download-info, get-drm, and the files under /files/).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.zip.ZipFile;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers from the request and the files under ROOT/drm.example:
 * <ul>
 * <li>{@code files/ID.dly}: the document whose dly_doc_id is ID, in the archive library stand-in's container
 *     (its dly.json uid goes into the DRM block); {@code files/ID.dly.md5}, optional: the MD5 text announced
 *     instead of the file's own; {@code files/ID.end_date}, optional: the DRM block's end date (ISO-8601; default
 *     a year from now);</li>
 * <li>{@code quota}, optional: every get-download-info answers 423 (download quota reached).</li>
 * </ul>
 * POST get-download-info gives {"download_url":["https://drm.example/files/ID.dly"]}; GET /files/NAME the file with
 * Content-Length and DLYDOC-MD5; POST get-drm 16 header bytes, then the DRM block {"uid","sgn":[the device
 * signature carried in the x-user-token],"end_date"}. crypt_value and the token are "jdly" text, which the archive
 * library stand-in makes as Base64 of UTF-8 JSON. 404 when there is no such document, 400 for a request it cannot read.
 */
public class DownloadService implements HttpHandler {
    private final File files;
    private final File quota;

    public DownloadService(File root) {
        files = new File(root, "drm.example/files");
        quota = new File(root, "drm.example/quota");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                sendFile(exchange, new File(files, path.substring("/files/".length())));
                return;
            }
            String service = path.substring(path.lastIndexOf('/') + 1);
            String cryptValue = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getString("crypt_value");
            int docId = jdly(cryptValue).getInt("dly_doc_id");
            File dly = new File(files, docId + ".dly");
            if (!dly.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else if (service.equals("get-download-info")) {
                if (quota.exists()) {
                    exchange.sendResponseHeaders(423, -1);
                } else {
                    send(exchange, new JSONObject().put("download_url",
                            new JSONArray().put("https://drm.example/files/" + dly.getName())).toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (service.equals("get-drm")) {
                String signature = jdly(exchange.getRequestHeaders().getFirst("x-user-token")).getString("sgn");
                File endDate = new File(files, docId + ".end_date");
                JSONObject block = new JSONObject().put("uid", uid(dly)).put("sgn", new JSONArray().put(signature))
                        .put("end_date", endDate.isFile() ? Files.readString(endDate.toPath()).trim()
                                : Instant.now().plus(365, ChronoUnit.DAYS).toString());
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                body.write(new byte[16]);
                body.write(block.toString().getBytes(StandardCharsets.UTF_8));
                send(exchange, body.toByteArray());
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            exchange.sendResponseHeaders(400, -1);
        }
    }

    private static JSONObject jdly(String text) throws JSONException {
        return new JSONObject(new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8));
    }

    private static String uid(File dly) throws IOException, JSONException {
        try (ZipFile zip = new ZipFile(dly)) {
            return new JSONObject(new String(zip.getInputStream(zip.getEntry("dly.json")).readAllBytes(),
                    StandardCharsets.UTF_8)).getString("uid");
        }
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] content = Files.readAllBytes(file.toPath());
        File md5 = new File(file.getPath() + ".md5");
        exchange.getResponseHeaders().set("DLYDOC-MD5", md5.isFile() ? Files.readString(md5.toPath()).trim() : md5(content));
        send(exchange, content);
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder text = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) text.append(String.format("%02x", b));
            return text.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
