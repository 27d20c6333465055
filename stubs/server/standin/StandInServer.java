// Stand-in for the app's remote services: web app, download/DRM service, covers, summary images, theme repository, company site.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One local server for all the app's fixed hosts, which -Djdk.net.hosts.file (stubs/server/hosts) points at
 * this machine: HTTPS on port 443 (its key store is the file given as -Djavax.net.ssl.trustStore) and HTTP on 80.
 * It answers by the Host header and the path:
 * - drm.example /services/fidji/111/versions: 200 (the app's online check);
 * - drm.example /services/fidji/111/download/... and /files/...: {@link DownloadService};
 * - any other http(s)://HOST/PATH: the file ROOT/HOST/PATH (index.html for a folder), with Last-Modified,
 *   304 when If-Modified-Since is not older, 404 when there is no such file. So the web app is
 *   ROOT/webapp.example/v1/index.html, a cover ROOT/docimg.example/phxaf/getcover/.../cover-small.jpg, a theme
 *   archive ROOT/theme-repo.vendor.example/api/theme/NAME/archive.
 */
public final class StandInServer {
    /** A request as the server got it. */
    public record Request(String method, String url, Headers headers) {}

    /** Every request since the last start(root), oldest first. */
    public static final List<Request> requests = new CopyOnWriteArrayList<>();
    private static volatile File root;
    private static volatile DownloadService download;
    private static boolean started;

    private StandInServer() {}

    /** Starts the server once per JVM; every call sets the folder it serves and empties the record. */
    public static synchronized void start(File newRoot) throws Exception {
        root = newRoot;
        download = new DownloadService(newRoot);
        requests.clear();
        if (started) return;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress local = InetAddress.getByName("webapp.example");   // the hosts file's address
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        for (HttpServer server : List.of(https, http)) {
            String scheme = server == https ? "https" : "http";
            server.createContext("/", exchange -> handle(exchange, scheme));
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "stand-in server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        started = true;
    }

    public static File root() {
        return root;
    }

    private static void handle(HttpExchange exchange, String scheme) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(exchange.getRequestMethod(), scheme + "://" + host + exchange.getRequestURI(),
                exchange.getRequestHeaders()));
        try {
            if (host.equals("drm.example") && path.equals("/services/fidji/111/versions")) {
                exchange.sendResponseHeaders(200, -1);
            } else if (host.equals("drm.example")
                    && (path.startsWith("/services/fidji/111/download/") || path.startsWith("/files/"))) {
                download.handle(exchange);
            } else {
                sendFile(exchange, new File(root, host + path));
            }
        } finally {
            exchange.close();
        }
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file.isDirectory()) file = new File(file, "index.html");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long modified = file.lastModified() / 1000 * 1000;   // HTTP dates hold whole seconds
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        Headers headers = exchange.getResponseHeaders();
        headers.set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                Instant.ofEpochMilli(modified).atZone(ZoneOffset.UTC)));
        if (since != null
                && ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() >= modified) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        headers.set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length());
        Files.copy(file.toPath(), exchange.getResponseBody());
    }
}
