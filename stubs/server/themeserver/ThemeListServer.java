/*
 * Stand-in for the theme-list server (api.themes.example), which can't be had here: a local
 * HTTP server that answers the app's requests from the data beside it. The app keeps its URL;
 * runs and tests reach this server through the JVM's http.proxyHost and http.proxyPort.
 *   /api/getjsonsuggestthemeapk?uid=<theme id>&...  the themes of themes.json but uid's own
 *   /images/<name>                                  theme.png
 *   /apk/typany_input.apk                           the host app's placeholder apk
 */
package themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class ThemeListServer implements HttpHandler {
    private static final Path DATA = Paths.get("stubs", "server");
    private final HttpServer server;

    private ThemeListServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server on a free loopback port and points the JVM's HTTP proxy at it. */
    public static ThemeListServer start() throws IOException {
        ThemeListServer themeListServer = new ThemeListServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(themeListServer.server.getAddress().getPort()));
        return themeListServer;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/getjsonsuggestthemeapk")) {
            String query = exchange.getRequestURI().getQuery();
            String uid = query == null ? "" : query.replaceAll("^(?:.*&)?uid=([^&]*).*$", "$1");
            List<String> themes = new ArrayList<String>();
            for (String line : Files.readAllLines(DATA.resolve("themes.json"), StandardCharsets.UTF_8)) {
                if (!line.isEmpty() && !line.contains("\"key\":\"" + uid + "\"")) {
                    themes.add(line);
                }
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    ("[" + String.join(",", themes) + "]").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve("theme.png")));
        } else if (path.equals("/apk/typany_input.apk")) {
            send(exchange, 200, "application/vnd.android.package-archive",
                    Files.readAllBytes(DATA.resolve("typany_input.apk")));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
