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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's CMS (CmsTop cloud media's server), which can't be had here. A small HTTP server on
 * 127.0.0.1 that keeps records loaded from the JSON seed files beside it (seed/NAME.json), pages lists by
 * page and pagesize, finds records by id and stores what the app posts, so that later requests show it.
 * It replies as the CMS does: {"state":true,"data":...} or {"state":false,"error":"..."}.
 * start() serves on a free port and points the app at it through the system property cms.api.url.
 */
public class CmsServer {

    private static CmsServer running;

    private final HttpServer server;
    private final Map<String, JSONArray> tables = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    /** A request the CMS refuses, with its error. */
    static class Refusal extends RuntimeException {
        Refusal(String error) {
            super(error);
        }
    }

    /** Serves once per JVM (the app's ApiClient keeps the first base URL); each call starts from the seeds again. */
    public static synchronized CmsServer start() throws IOException {
        if (running == null) {
            running = new CmsServer();
        }
        running.tables.clear();
        System.setProperty("cms.api.url", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/");
        return running;
    }

    private CmsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        Routes.register(this);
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

    public JSONObject find(String name, String key, String value) {
        for (Object record : table(name)) {
            if (String.valueOf(((JSONObject) record).get(key)).equals(value)) {
                return (JSONObject) record;
            }
        }
        return null;
    }

    /** Stores a record, giving it the next id. */
    public JSONObject add(String name, JSONObject record) {
        JSONArray all = table(name);
        synchronized (this) {
            record.put("id", all.size() + 1);
            all.add(record);
        }
        return record;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body.toString(StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parse(body.toString(StandardCharsets.UTF_8), params);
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
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The text fields of a multipart upload (the file part by its name: its size in bytes). */
    private static void multipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + boundary)) {
            int headers = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headers < 0 || name < 0 || name > headers) {
                continue;
            }
            String value = part.substring(headers + 4, part.length() - 2);
            into.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(0, headers).contains("filename=")
                    ? String.valueOf(value.length()) : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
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
