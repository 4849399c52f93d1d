/*
 * Server stand-in for the app's API (the real server can't be had). It listens on 127.0.0.1 on a
 * free port, answers every ApiClient route under /api/ from an in-memory store loaded from
 * stubs/server/data.json, serves the pictures in stubs/server/images/ under /images/ and a web page
 * per post under /p/<id>.
 */
package com.drarario.daily.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The running server: {@link #start()}, {@link #baseUrl()}, {@link #store()}, {@link #stop()}. */
public final class StubServer {

    /** The path under which the API routes live; images live under /images/. */
    static final String API_PREFIX = "api/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Routes routes;
    private final Path imageDir;
    private final String root;

    private StubServer(Path dir) throws IOException {
        store = Store.load(dir.resolve("data.json"));
        imageDir = dir.resolve("images");
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        root = "http://" + host + ":" + http.getAddress().getPort() + "/";
        routes = new Routes(store, root, imageDir);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Loads the data file and starts listening on 127.0.0.1 on a free port. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(findDir());
        server.http.start();
        return server;
    }

    /** The API base URL, e.g. http://127.0.0.1:PORT/api/ (ends with '/'). */
    public String baseUrl() {
        return root + API_PREFIX;
    }

    /** What the server now holds, for tests. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                serveImage(ex, path.substring("/images/".length()));
                return;
            }
            boolean isPage = path.startsWith("/p/");
            if (!isPage && !path.startsWith("/" + API_PREFIX)) {
                sendError(ex, 404, "no such route: " + path);
                return;
            }
            Object result;
            try {
                if (isPage) {
                    result = routes.page(Long.parseLong(path.substring(3)));
                } else {
                    result = routes.handle(new Req(ex, path.substring(API_PREFIX.length() + 1)));
                }
            } catch (ApiException e) {
                sendError(ex, e.status, e.getMessage());
                return;
            } catch (NumberFormatException e) {
                sendError(ex, 404, "no such page: " + path);
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                sendError(ex, 500, "server error: " + e);
                return;
            }
            if (result instanceof Routes.Page) {
                send(ex, 200, "text/html; charset=utf-8", ((Routes.Page) result).html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] uploaded = routes.uploads.get(name);
        if (uploaded != null) {
            send(ex, 200, "application/octet-stream", uploaded);
            return;
        }
        Path file = imageDir.resolve(name).normalize();
        if (name.contains("/") || name.contains("\\") || !file.startsWith(imageDir) || !Files.isRegularFile(file)) {
            sendError(ex, 404, "no such image: " + name);
            return;
        }
        String type = name.endsWith(".gif") ? "image/gif" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject body = Routes.errorBody(status, message);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The folder that holds data.json and images/: -Dstubserver.dir, else stubs/server above the cwd or this class. */
    private static Path findDir() throws IOException {
        String prop = System.getProperty("stubserver.dir");
        if (prop != null) {
            return Paths.get(prop);
        }
        Path found = searchUp(Paths.get("").toAbsolutePath());
        if (found == null) {
            try {
                File code = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                found = searchUp(code.toPath());
            } catch (URISyntaxException | SecurityException | NullPointerException e) {
                found = null;
            }
        }
        if (found == null) {
            throw new IOException("stubs/server/data.json not found (set -Dstubserver.dir)");
        }
        return found;
    }

    private static Path searchUp(Path from) {
        for (Path p = from; p != null; p = p.getParent()) {
            Path dir = p.resolve("stubs").resolve("server");
            if (Files.isRegularFile(dir.resolve("data.json"))) {
                return dir;
            }
        }
        return null;
    }

    static Gson gson() {
        return GSON;
    }
}
