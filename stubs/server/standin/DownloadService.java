// Stand-in for the download/DRM service: placeholder until its real stand-in is written here (answers 501).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.File;
import java.io.IOException;

public class DownloadService implements HttpHandler {
    public DownloadService(File root) {}

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(501, -1);
    }
}
