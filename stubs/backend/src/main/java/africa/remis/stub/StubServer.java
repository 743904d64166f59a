// Stand-in replacement of the app's REST backend, written for local runs and tests (not the real
// service). This file: start/stop, routing, auth, request decoding and the {status, message} errors.
package africa.remis.stub;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The server. {@link #start(int)} runs it in-process; {@link #main} runs it from the command line. */
public final class StubServer {
    /** What the app's Gson decodes: plain field names, no nulls, internal fields left out. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new com.google.gson.ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes f) { return f.getAnnotation(Store.Hide.class) != null; }
        public boolean shouldSkipClass(Class<?> c) { return false; }
    }).create();

    interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String method, String[] segs, boolean auth, Handler handler, int vars) { }

    /** A failure answered as {status:"<code>", message}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** A body that is not JSON (PDF receipts, uploaded files). */
    record Raw(byte[] bytes, String type) { }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private HttpServer http;
    private ExecutorService pool;

    private StubServer(Store store) { this.store = store; }

    /** Starts a server with the seed data on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(Store.seeded());
        AccountApi.routes(s);
        MoneyApi.routes(s);
        CardApi.routes(s);
        WorkflowApi.routes(s);
        FuelApi.routes(s);
        s.on("GET", "/files/{id}", false, r -> {
            Store.FileRec f = s.store.files.get(r.v("id"));
            if (f == null) throw new Fail(404, "File not found");
            return new Raw(f.bytes, f.contentType);
        });
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "remis-stub");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.store.baseUrl = s.url();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL the app's ApiModule takes, e.g. http://127.0.0.1:8080/ */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The emails, OTPs and reset tokens issued so far, oldest first (also printed to stdout). */
    public List<Store.Mail> outbox() { synchronized (store) { return new ArrayList<>(store.outbox); } }

    /** The newest code sent to an email address or phone number, or null. */
    public String latestCode(String to) {
        synchronized (store) {
            for (int i = store.outbox.size() - 1; i >= 0; i--) if (store.outbox.get(i).to.equalsIgnoreCase(to)) return store.outbox.get(i).code;
            return null;
        }
    }

    /** The devices a user (by username, email or phone) registered for push notifications. */
    public List<Map<String, String>> devices(String login) { synchronized (store) { return new ArrayList<>(store.findUser(login).devices); } }

    public static void main(String[] args) throws IOException {
        String env = System.getenv("REMIS_STUB_PORT");
        int port = env == null || env.isBlank() ? 8080 : Integer.parseInt(env.trim());
        for (int i = 0; i < args.length - 1; i++) if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
        StubServer s = start(port);
        System.out.println("REMIS_STUB_LISTENING " + s.url());
    }

    void on(String method, String path, boolean auth, Handler h) {
        String[] segs = Arrays.stream(path.split("/")).filter(x -> !x.isEmpty()).toArray(String[]::new);
        int vars = (int) Arrays.stream(segs).filter(x -> x.startsWith("{")).count();
        routes.add(new Route(method, segs, auth, h, vars));
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Req r = new Req(ex);
            Route route = null;
            for (Route c : routes) {
                if (c.method.equalsIgnoreCase(r.method) && matches(c, r.segs) && (route == null || c.vars < route.vars)) route = c;
            }
            if (route == null) throw new Fail(404, "No such endpoint: " + r.method + " " + ex.getRequestURI().getPath());
            for (int i = 0; i < route.segs.length; i++) {
                String s = route.segs[i];
                if (s.startsWith("{")) r.vars.put(s.substring(1, s.length() - 1), r.segs[i]);
            }
            synchronized (store) {
                if (route.auth) {
                    r.session = store.session(ex.getRequestHeaders().getFirst("Authorization"));
                    if (r.session == null) throw new Fail(401, "Unauthorized: log in again");
                    r.user = store.user(r.session.userId);
                }
                r.store = store;
                out = route.handler.handle(r);
            }
        } catch (Fail f) {
            code = f.code;
            out = error(f.code, f.getMessage());
        } catch (JsonParseException | NumberFormatException e) {
            code = 400;
            out = error(400, "Bad request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = error(500, "Internal server error: " + e);
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof Raw raw) {
            bytes = raw.bytes;
            type = raw.type;
        } else {
            bytes = (out == null ? "{}" : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static boolean matches(Route c, String[] segs) {
        if (c.segs.length != segs.length) return false;
        for (int i = 0; i < segs.length; i++) if (!c.segs[i].startsWith("{") && !c.segs[i].equalsIgnoreCase(segs[i])) return false;
        return true;
    }

    static Map<String, Object> error(int code, String message) {
        return map("status", String.valueOf(code), "message", message);
    }

    /** An ordered JSON object from key, value pairs; null values are left out on the wire. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The {status, message, data} envelope. */
    static Map<String, Object> env(String status, String message, Object data) {
        return map("message", message, "status", status, "data", data);
    }

    /** One decoded request. */
    static final class Req {
        final String method;
        final String[] segs;
        final Map<String, String> vars = new HashMap<>(), query = new HashMap<>();
        final byte[] body;
        final String contentType;
        Store store;
        Store.Session session;
        Store.User user;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            // Retrofit percent-encodes path values ('+' as %2B), so '+' is never a space here.
            segs = Arrays.stream(ex.getRequestURI().getRawPath().split("/")).filter(x -> !x.isEmpty())
                    .map(x -> URLDecoder.decode(x.replace("+", "%2B"), StandardCharsets.UTF_8)).toArray(String[]::new);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8).toLowerCase(), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
        }

        /** A path value. */
        String v(String name) { return vars.get(name); }

        /** A query value, "" when absent. */
        String q(String name) { return query.getOrDefault(name.toLowerCase(), ""); }

        double qd(String name) {
            try { return Double.parseDouble(q(name)); } catch (NumberFormatException e) { throw new Fail(400, name + " must be a number"); }
        }

        int qi(String name, int dflt) { return q(name).isBlank() ? dflt : Integer.parseInt(q(name).trim()); }

        <T> T body(Class<T> type) {
            T t = GSON.fromJson(new String(body, StandardCharsets.UTF_8), type);
            if (t == null) throw new Fail(400, "A JSON body is required");
            return t;
        }

        /** The parts of a multipart/form-data body by name. */
        Map<String, Part> parts() {
            Map<String, Part> parts = new HashMap<>();
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) throw new Fail(400, "A multipart body is required");
            String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part p = new Part(attr(head, "name"), attr(head, "filename"), header(head, "content-type"),
                        Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
                if (p.name != null) parts.put(p.name, p);
                pos = next;
            }
            return parts;
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static String header(String head, String key) {
            for (String line : head.split("\r\n")) {
                int i = line.indexOf(':');
                if (i > 0 && line.substring(0, i).trim().equalsIgnoreCase(key)) return line.substring(i + 1).trim();
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    /** One multipart part. */
    record Part(String name, String filename, String contentType, byte[] bytes) {
        String text() { return new String(bytes, StandardCharsets.UTF_8).trim(); }
    }
}
