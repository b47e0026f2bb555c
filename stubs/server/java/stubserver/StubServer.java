/*
 * Stand-in for the app's backend server, which can't be had here. A small HTTP server on
 * 127.0.0.1 that keeps its state in memory, loads its starting data from data.txt beside this
 * folder, and answers each request from that data and from what earlier requests changed.
 * Requests follow the app's pattern: POST <base>/rest/<action>, header session_key, form body,
 * XML reply with a <result> child. Each area of the app adds its requests in its own *Routes
 * class, installed in install().
 *
 * By hand: java stubserver.StubServer [port]  (the app then runs with -Dsgphone.server=http://127.0.0.1:port)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

    /** The system property that points the app's server addresses at this server. */
    public static final String ADDRESS_PROPERTY = "sgphone.server";

    /** One request, with the query and form parameters and the headers in one map. */
    public static class Request {
        public String method;
        public String path;
        /** The part of the path after the matched route. */
        public String rest;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String body;

        public String param(String name) {
            String v = params.get(name);
            return v != null ? v : headers.get(name.toLowerCase());
        }
    }

    /** A reply: a body with its content type. */
    public static class Reply {
        public final byte[] body;
        public final String type;

        public Reply(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** Tables of the data file: section name to rows, each row a column-to-value map. */
    public final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final TreeMap<String, Route> routes = new TreeMap<>();
    private HttpServer http;

    public StubServer() throws IOException {
        load(Paths.get(System.getProperty("stubserver.data", dataFile())));
        install();
    }

    private void install() {
        // Each area of the app adds its routes here.
        BgRoutes.install(this);
        CoreRoutes.install(this);
        CutMsgRoutes.install(this);
        PayRoutes.install(this);
        LoginRoutes.install(this);
        ConsRoutes.install(this);
        CardRoutes.install(this);
    }

    private static String dataFile() {
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path f = p.resolve("stubs/server/data.txt");
            if (Files.exists(f)) {
                return f.toString();
            }
        }
        return "stubs/server/data.txt";
    }

    /** Reads data.txt: "[name]" starts a table, its first line names the columns, fields are split by '|'. */
    private void load(Path file) throws IOException {
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                rows = new ArrayList<>();
                tables.put(line.substring(1, line.indexOf(']')), rows);
                columns = null;
            } else if (columns == null) {
                columns = line.split("\\|", -1);
            } else {
                String[] values = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < values.length ? values[i] : "");
                }
                rows.add(row);
            }
        }
    }

    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a table whose column holds the value. */
    public List<Map<String, String>> find(String name, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : table(name)) {
            if (value != null && value.equals(row.get(column))) {
                found.add(row);
            }
        }
        return found;
    }

    public Map<String, String> first(String name, String column, String value) {
        List<Map<String, String>> found = find(name, column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Routes match by the longest path prefix, e.g. "/appxj/services/rest/login/". */
    public void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    /** An XML reply with the result word and the given inner elements. */
    public static String xml(String result, String inner) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><result>" + result + "</result>"
                + (inner == null ? "" : inner) + "</root>";
    }

    /** An element with escaped text. */
    public static String el(String name, String text) {
        String t = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + t + "</" + name + ">";
    }

    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    /** Starts on a free port and points the app's server addresses here. */
    public int startForApp() throws IOException {
        int port = start(0);
        System.setProperty(ADDRESS_PROPERTY, "http://127.0.0.1:" + port);
        return port;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        r.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        if (!r.body.startsWith("<")) {
            parseForm(r.body, r.params);
        }
        Reply reply;
        int status = 200;
        try {
            Map.Entry<String, Route> match = null;
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (r.path.startsWith(e.getKey())
                        && (match == null || e.getKey().length() > match.getKey().length())) {
                    match = e;
                }
            }
            if (match == null) {
                status = 404;
                reply = new Reply("not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                r.rest = r.path.substring(match.getKey().length());
                Object out;
                synchronized (this) {
                    out = match.getValue().handle(r);
                }
                reply = out instanceof Reply ? (Reply) out
                        : new Reply(String.valueOf(out).getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
            }
        } catch (Exception e) {
            status = 500;
            reply = new Reply(String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(status, reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + port);
    }
}
