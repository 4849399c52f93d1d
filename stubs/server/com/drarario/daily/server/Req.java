/*
 * Server stand-in for the app's API (the real server can't be had): one parsed request.
 * Parameters come from the query string and, for a form POST, from the body (UTF-8).
 */
package com.drarario.daily.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request: method, route path (without the API prefix), parameters and headers. */
final class Req {

    final String method;
    /** The path after the API prefix, without a leading '/' (e.g. "posts/recommend"). */
    final String path;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    private final HttpExchange exchange;
    /** The raw request body (an uploaded image). */
    final byte[] body;

    Req(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = path;
        parse(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        body = readAll(exchange.getRequestBody());
        if (body.length > 0 && (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    boolean has(String name) {
        String v = str(name);
        return v != null && !v.isEmpty();
    }

    /** First value of a parameter, or null. */
    String str(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    String str(String name, String def) {
        String v = str(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** All values of a parameter; a single value "1,2,3" is split at the commas. */
    List<String> list(String name) {
        List<String> v = params.get(name);
        if (v == null) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>();
        for (String s : v) {
            for (String part : s.split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    long lng(String name, long def) {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "bad parameter " + name + ": " + v);
        }
    }

    int integer(String name, int def) {
        long v = lng(name, def);
        return (int) v;
    }

    /** A required long parameter. */
    long lng(String name) {
        if (!has(name)) {
            throw new ApiException(400, "missing parameter " + name);
        }
        return lng(name, 0);
    }

    /** A required string parameter. */
    String need(String name) {
        if (!has(name)) {
            throw new ApiException(400, "missing parameter " + name);
        }
        return str(name);
    }
}
