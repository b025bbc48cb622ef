package cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's CMS (CmsTop cloud media's server), which can't be had here. A small HTTP server on
 * 127.0.0.1 that keeps records loaded from the JSON seed files beside it (seed/NAME.json), pages lists by
 * page and pagesize, finds records by id and stores what the app posts, so that later requests show it.
 * It replies as the CMS does: {"state":true,"data":...} or {"state":false,"error":"..."}, and serves the files
 * its records name (seed/files: the article template's assets, pictures) as they are.
 * start() serves on a free port and points the app at it through the system property cms.api.url; the live rooms'
 * websocket (LiveSocket) has a port of its own, named by cms.socket.url.
 */
public class CmsServer {

    private static CmsServer running;

    private final HttpServer server;
    private final LiveSocket socket;
    private final Map<String, JSONArray> tables = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    /** A request the CMS refuses, with its error (and, for a text refused for its sensitive words, the words as info). */
    static class Refusal extends RuntimeException {
        final List<String> info;

        Refusal(String error) {
            this(error, null);
        }

        Refusal(String error, List<String> info) {
            super(error);
            this.info = info;
        }
    }

    /** Serves once per JVM (the app's ApiClient keeps the first base URL); each call starts from the seeds again. */
    public static synchronized CmsServer start() throws IOException {
        if (running == null) {
            running = new CmsServer();
        }
        running.tables.clear();
        System.setProperty("cms.api.url", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/");
        System.setProperty("cms.socket.url", "http://127.0.0.1:" + running.socket.port() + "/");
        return running;
    }

    private CmsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        socket = new LiveSocket();
        Routes.register(this);
    }

    /** Sends a message to the viewers of a live room on its websocket. */
    void broadcast(String liveId, String message) {
        socket.send(liveId, message);
    }

    /** How many viewers have a live room's websocket open. */
    public int viewers(String liveId) {
        return socket.viewers(liveId);
    }

    void route(String path, Function<Map<String, String>, Object> handler) {
        routes.put(path, handler);
    }

    /** The records of one table, first loaded from seed/NAME.json. */
    synchronized JSONArray table(String name) {
        return tables.computeIfAbsent(name, n -> {
            try (InputStream in = CmsServer.class.getResourceAsStream("/cms/seed/" + n + ".json")) {
                return in == null ? new JSONArray() : JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The request's page (page, pagesize: 20 by default) of a list of records. */
    static JSONArray slice(List<Object> all, Map<String, String> params) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int size = Integer.parseInt(params.getOrDefault("pagesize", "20"));
        return new JSONArray(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    /** Whether records follow the request's page. */
    static boolean hasNext(List<Object> all, Map<String, String> params) {
        return all.size() > Integer.parseInt(params.getOrDefault("page", "1")) * Integer.parseInt(params.getOrDefault("pagesize", "20"));
    }

    /** One page of a table's records, newest first, by the request's page and pagesize. */
    JSONArray page(String name, Map<String, String> params) {
        JSONArray all = table(name);
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int size = Integer.parseInt(params.getOrDefault("pagesize", "20"));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            result.add(all.get(all.size() - 1 - i));
        }
        return result;
    }

    /** The first record of a table whose fields hold the values (key, value, key, value, ...), or null. */
    public JSONObject find(String name, String... keysAndValues) {
        for (Object record : table(name)) {
            boolean holds = true;
            for (int i = 0; i < keysAndValues.length; i += 2) {
                holds &= String.valueOf(((JSONObject) record).get(keysAndValues[i])).equals(keysAndValues[i + 1]);
            }
            if (holds) {
                return (JSONObject) record;
            }
        }
        return null;
    }

    /** The record find gives; the CMS refuses the request with the error given when it has none. */
    public JSONObject require(String error, String name, String... keysAndValues) {
        JSONObject record = find(name, keysAndValues);
        if (record == null) {
            throw new Refusal(error);
        }
        return record;
    }

    /** Stores a record, giving it the next id above the table's largest. */
    public JSONObject add(String name, JSONObject record) {
        JSONArray all = table(name);
        synchronized (this) {
            int id = 0;
            for (Object other : all) {
                id = Math.max(id, ((JSONObject) other).getIntValue("id"));
            }
            record.put("id", id + 1);
            all.add(record);
        }
        return record;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (serveFile(exchange)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(body.toString(StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body.toByteArray(), type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), params);
        }
        JSONObject reply = new JSONObject(true);
        Function<Map<String, String>, Object> handler = routes.get(exchange.getRequestURI().getPath().substring(1));
        try {
            if (handler == null) {
                throw new Refusal("no such route: " + exchange.getRequestURI().getPath());
            }
            reply.put("state", true);
            reply.put("data", handler.apply(params));
        } catch (Refusal refusal) {
            reply.clear();
            reply.put("state", false);
            reply.put("error", refusal.getMessage());
            if (refusal.info != null) {
                reply.put("info", refusal.info);
            }
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The address of a file the CMS serves (seed/files/PATH), as a record names it by its PATH. */
    static String fileUrl(String path) {
        return System.getProperty("cms.api.url") + path;
    }

    /**
     * The parts of a multipart body, read as bytes (a file's bytes may hold anything): each field as a param, and a
     * file as its own name under the part's name, with its type under NAME.type and its size in bytes under NAME.size.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
        while (start >= 0 && start + next.length < body.length && body[start + next.length - 2] != '-') {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, next, headersEnd + 4);
            if (headersEnd < 0 || end < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = header(headers, "[;\\s]name=\"([^\"]*)\"");
            String fileName = header(headers, "filename=\"([^\"]*)\"");
            if (fileName == null) {
                into.put(name, new String(body, headersEnd + 4, end - headersEnd - 4, StandardCharsets.UTF_8));
            } else {
                into.put(name, fileName);
                into.put(name + ".type", header(headers, "(?i)content-type:\\s*([^\r\n]+)"));
                into.put(name + ".size", String.valueOf(end - headersEnd - 4));
            }
            start = end + 2;
        }
    }

    private static String header(String headers, String pattern) {
        Matcher matcher = Pattern.compile(pattern).matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] bytes, byte[] part, int from) {
        for (int i = Math.max(0, from); i <= bytes.length - part.length; i++) {
            if (Arrays.equals(bytes, i, i + part.length, part, 0, part.length)) {
                return i;
            }
        }
        return -1;
    }

    /** A GET of a file the CMS serves as it is (article assets, pictures): seed/files/PATH, sent with its bytes. */
    private static boolean serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod()) || path.lastIndexOf('.') < path.lastIndexOf('/')) {
            return false;
        }
        try (InputStream in = CmsServer.class.getResourceAsStream("/cms/seed/files" + path)) {
            if (in == null) {
                return false;
            }
            byte[] bytes = in.readAllBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return true;
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
