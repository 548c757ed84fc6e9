/*
 * Stand-in for the app's backend (the HTTP API at DownloadManager's host, and the call server's
 * address): one process on 127.0.0.1 with an HTTP listener (JDK com.sun.net.httpserver) and the
 * call port that the login reply lists. State lives in files under the folder given with --state.
 * Core: routing, query and form parameters merged, a lenient multipart reader, the session check
 * (AIHUCALL-USERID / AIHUCALL-TOKEN headers or sid; HTTP 888 when it fails) and the reply envelope
 * (cmd, content, data keys at the top level). Test-only paths under /stub/ answer only what a test
 * asks: the last code sent to a phone, and marking an order paid.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public interface Handler {
        void handle(Request r) throws IOException;
    }

    /** One request: merged parameters, file parts, the session's account (null when none). */
    public static final class Request {
        public final StubServer server;
        public final HttpExchange exchange;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public Store.Row account;

        Request(StubServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.exchange = exchange;
            String query = exchange.getRequestURI().getRawQuery();
            // The app puts query values (sid's Base64 among them) in the URL unencoded: '+' stays '+'.
            form(query == null ? "" : query.replace("+", "%2B"), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("boundary=")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).trim(), params, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        /** The parameter's value, "" when absent. */
        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** http://host:port of this server as the client addressed it. */
        public String base() {
            return "http://" + header("Host");
        }

        public Store store() {
            return server.store;
        }

        /** The reply envelope: cmd (0 = ok), content (the text shown), then the data keys. */
        public void reply(int cmd, String content, Object... keyValues) throws IOException {
            reply(cmd, content, Json.obj(keyValues));
        }

        public void reply(int cmd, String content, Map<String, Object> data) throws IOException {
            Map<String, Object> json = Json.obj("cmd", cmd, "content", content);
            json.putAll(data);
            send(200, "application/json; charset=UTF-8", Json.write(json));
        }

        public void send(int status, String contentType, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    public final Store store;
    final HttpServer http;
    final ServerSocket calls;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Boolean> needsSession = new HashMap<>();

    private StubServer(int httpPort, int callPort, File stateDir) throws IOException {
        store = new Store(stateDir);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        calls = new ServerSocket(callPort, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::dispatch);
        route("/stub/outbox", false, r -> {
            String code = store.lastCode(r.param("phone"), r.params.get("purpose"));
            r.send(code == null ? 404 : 200, "text/plain; charset=UTF-8", code == null ? "" : code);
        });
        route("/stub/pay", false, r -> {
            boolean paid = store.pay(r.param("order"));
            r.send(paid ? 200 : 404, "text/plain; charset=UTF-8", paid ? "paid" : "");
        });
        Accounts.install(this);
        Notices.install(this);
        Backups.install(this);
        Pay.install(this);
        AdWall.install(this);
        Media.install(this);
        Turntable.install(this);
        Calls.install(this);
        Pages.install(this);
    }

    /** Starts on 127.0.0.1; a port of 0 takes a free one (see httpPort() and callPort()). */
    public static StubServer start(int httpPort, int callPort, File stateDir) throws IOException {
        StubServer server = new StubServer(httpPort, callPort, stateDir);
        server.http.start();
        return server;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int callPort() {
        return calls.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            calls.close();
        } catch (IOException e) {
        }
    }

    /** A path and its handler; with session, a request without a valid session gets HTTP 888. */
    public void route(String path, boolean session, Handler handler) {
        routes.put(path, handler);
        needsSession.put(path, session);
    }

    private void dispatch(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Request r = new Request(this, exchange);
            synchronized (store) {
                r.account = session(r);
                if (r.account == null && needsSession.get(path)) {
                    exchange.sendResponseHeaders(888, -1);
                    return;
                }
                handler.handle(r);
                store.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException e1) {
            }
        } finally {
            exchange.close();
        }
    }

    /** The account whose id and token the headers carry, else the one in sid (Base64 once in a form, twice in a URL). */
    private Store.Row session(Request r) {
        Store.Row account = account(r.header("AIHUCALL-USERID"), r.header("AIHUCALL-TOKEN"));
        if (account == null && !r.param("sid").isEmpty()) {
            String sid = Codec.decode(r.param("sid"));
            if (!sid.contains("#")) {
                sid = Codec.decode(sid);
            }
            String[] fields = sid.split("#", -1);
            account = fields.length > 1 ? account(fields[0], fields[1]) : null;
        }
        return account;
    }

    private Store.Row account(String id, String token) {
        Store.Row account = store.accounts.find("id", id);
        return account != null && !token.isEmpty() && token.equals(account.get("token")) ? account : null;
    }

    static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Lenient: the app writes file parts before the text parts. */
    static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            if (part.substring(0, head).contains("filename=")) {
                files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** --http-port 8088 --call-port 2013 --state target/stub-state */
    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>(Map.of("--http-port", "8088", "--call-port", "2013", "--state", "target/stub-state"));
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        File state = new File(options.get("--state"));
        StubServer server = start(Integer.parseInt(options.get("--http-port")), Integer.parseInt(options.get("--call-port")), state);
        System.out.println("stub server: http 127.0.0.1:" + server.httpPort() + ", calls 127.0.0.1:" + server.callPort()
                + ", state " + state.getAbsolutePath());
    }
}
