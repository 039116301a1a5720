package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the configuration and report server the app calls (hosts api.adconf.example,
 * api.example, config.example, ads.example): a small working replacement built on the JDK's
 * com.sun.net.httpserver.
 *
 * <p>Every endpoint the app calls is answered from a data file (stubs/server/data.json):
 * "answers" maps a path to {"key": parameter name(s), "byKey": {value: reply}, "unknown": reply}.
 * A key "id|adType" is looked up as "10001|p_banner", then as "10001".
 * The key is read from the query, a JSON or form body, or, for a key "{last}", the last path
 * segment. A value not in byKey gets byKey["*"] when present, else the "unknown" reply (an error
 * code the callers treat as failure). "reports" lists the paths whose POST bodies are stored (in
 * memory and appended as JSON lines to the reports file) and answered with "reportReply".
 * GET /__reports returns the stored reports (optionally ?path=...), DELETE /__reports clears them.
 *
 * <p>The app is pointed here with -Dbelnotra.server=http://127.0.0.1:PORT (read by
 * http.HttpFactory). Start: stubs/server/run.sh [port] [data.json] [reports file].
 */
public final class StubServer {
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Path reportsFile;
    private final List<JsonObject> reports = new ArrayList<>();
    private HttpServer server;

    public StubServer(JsonObject data, Path reportsFile) {
        this.data = data;
        this.reportsFile = reportsFile;
    }

    /** Reads a data file. */
    public static JsonObject readData(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reports stored so far. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] bodyBytes = readAll(exchange.getRequestBody());
            String body = new String(bodyBytes, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseBody(body, exchange.getRequestHeaders().getFirst("Content-Type"), params);

            if (path.equals("/__reports")) {
                if (method.equals("DELETE")) {
                    synchronized (this) {
                        reports.clear();
                    }
                    send(exchange, 200, "{\"code\":0}");
                } else {
                    JsonArray array = new JsonArray();
                    for (JsonObject report : reports()) {
                        if (!params.containsKey("path") || params.get("path").equals(report.get("path").getAsString())) {
                            array.add(report);
                        }
                    }
                    send(exchange, 200, gson.toJson(array));
                }
                return;
            }

            JsonArray reportPaths = data.getAsJsonArray("reports");
            if (reportPaths != null && reportPaths.contains(new com.google.gson.JsonPrimitive(path))) {
                store(path, params, body);
                send(exchange, 200, gson.toJson(data.get("reportReply")));
                return;
            }

            JsonObject answers = data.getAsJsonObject("answers");
            JsonObject endpoint = null;
            String lastSegment = path.substring(path.lastIndexOf('/') + 1);
            if (answers.has(path)) {
                endpoint = answers.getAsJsonObject(path);
            } else {
                String prefix = path.substring(0, path.lastIndexOf('/') + 1) + "{last}";
                if (answers.has(prefix)) {
                    endpoint = answers.getAsJsonObject(prefix);
                }
            }
            if (endpoint == null) {
                send(exchange, 404, "{\"code\":404,\"msg\":\"no such endpoint\"}");
                return;
            }
            // A key of several names ("id|adType") is looked up joined, then by its first part.
            String[] keyNames = endpoint.get("key").getAsString().split("\\|");
            StringBuilder joined = new StringBuilder();
            String first = null;
            for (String keyName : keyNames) {
                String value = keyName.equals("{last}") ? lastSegment : params.get(keyName);
                if (first == null) {
                    first = value;
                } else {
                    joined.append('|');
                }
                joined.append(value);
            }
            JsonObject byKey = endpoint.getAsJsonObject("byKey");
            JsonElement reply;
            if (first != null && byKey.has(joined.toString())) {
                reply = byKey.get(joined.toString());
            } else if (first != null && byKey.has(first)) {
                reply = byKey.get(first);
            } else if (byKey.has("*")) {
                reply = byKey.get("*");
            } else {
                reply = endpoint.get("unknown");
            }
            send(exchange, 200, gson.toJson(reply));
        } catch (Throwable t) {
            send(exchange, 500, "{\"code\":500,\"msg\":\"" + t.getClass().getSimpleName() + "\"}");
        }
    }

    private void store(String path, Map<String, String> params, String body) throws IOException {
        JsonObject report = new JsonObject();
        report.addProperty("path", path);
        report.addProperty("time", System.currentTimeMillis());
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            parsed = new com.google.gson.JsonPrimitive(body);
        }
        report.add("body", parsed);
        report.add("params", gson.toJsonTree(params));
        synchronized (this) {
            reports.add(report);
            if (reportsFile != null) {
                Files.write(reportsFile, (gson.toJson(report) + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
    }

    private static void parseBody(String body, String contentType, Map<String, String> params) {
        if (body.isEmpty()) {
            return;
        }
        if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            parseForm(body, params);
            return;
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON: no parameters from the body
        }
    }

    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: [port (default 8080)] [data file] [reports file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        Path reportsFile = Paths.get(args.length > 2 ? args[2] : "target/stub-server-reports.jsonl");
        if (reportsFile.getParent() != null) {
            Files.createDirectories(reportsFile.getParent());
        }
        StubServer server = new StubServer(readData(dataFile), reportsFile).start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.port()
                + " (run the app with -Dbelnotra.server=http://127.0.0.1:" + server.port() + ")");
    }
}
