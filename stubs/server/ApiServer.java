// Stand-in for the app's HTTP API (the hosts of QuanovanHost, the Multi-Domain-Name map and the older
// app's QtsHttpRequest): a small in-memory server on 127.0.0.1 that the start commands and the tests run.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The HTTP plumbing: routing by path, form and multipart parsing, the reply envelope, uploads and the
 * web folder. The domain classes (AccountApi, CompanyApi, JobApi, ApplyApi, WalletApi, ValueAddApi, MessageApi,
 * MiscApi, ServiceApi, WebApi) register their paths on it and keep their records in {@link State}.
 *
 * Every reply is one JSON object that all three envelopes of the code read:
 * {@code code}/{@code success}/{@code msg}/{@code data} (BaseResponse, RESTResult) and
 * {@code errCode}/{@code errMsg} (the older app's BaseResult). 4000 is success, 4004 means the login is
 * missing or expired.
 */
public final class ApiServer {

    public static final int OK = 4000;
    public static final int LOGIN_INVALID = 4004;
    public static final int FAILED = 4001;

    /** One endpoint: returns the payload put under "data" or throws {@link ApiError}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A business failure, answered with success false and its code. */
    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public ApiError(String msg) {
            this(FAILED, msg);
        }
    }

    /** An uploaded part. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A parsed request. */
    public final class Req {
        /** The endpoint's path (without the leading segments a host may add). */
        public String path;
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        /** The older app's errMsg on success, the confirmation it shows: a handler sets it where the call has one. */
        public String errMsg = "";
        final Map<String, List<String>> headers;

        Req(String path, Map<String, List<String>> headers) {
            this.path = path;
            this.headers = headers;
        }

        public String get(String key) {
            String v = form.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        public String get(String key, String def) {
            String v = get(key);
            return v == null ? def : v;
        }

        public String need(String key) {
            String v = get(key);
            if (v == null) {
                throw new ApiError("缺少参数" + key);
            }
            return v;
        }

        public int intOf(String key, int def) {
            String v = get(key);
            if (v == null) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The page asked by the older app, which counts pages from 0, as a 1-based page. */
        public int oldPage() {
            return intOf("pageNum", 0) + 1;
        }

        public long needId(String key) {
            try {
                return Long.parseLong(need(key).trim());
            } catch (NumberFormatException e) {
                throw new ApiError("参数" + key + "有误");
            }
        }

        /** The token from "Authorization: Bearer ..." (the app) or the token field (older app, Flutter). */
        public String token() {
            List<String> auth = headers.get("Authorization");
            if (auth != null && !auth.isEmpty() && auth.get(0).startsWith("Bearer ")) {
                String t = auth.get(0).substring(7).trim();
                if (!t.isEmpty() && state.tokens.containsKey(t)) {
                    return t;
                }
            }
            return get("token");
        }

        /** The logged-in account; without one the request is answered 4004. */
        public State.Rec account() {
            String t = token();
            Long id = t == null ? null : state.tokens.get(t);
            if (id == null) {
                throw new ApiError(LOGIN_INVALID, "请重新登录");
            }
            State.Rec acc = state.accounts.get(id);
            if (acc != null && acc.get("blackReason") != null) {
                throw new ApiError(4009, acc.str("blackReason"));
            }
            return acc;
        }

        /** The company of the logged-in account, made on first use (each account belongs to one). */
        public State.Rec company() {
            return state.companyOf(account());
        }

        /** Stores an upload and returns the URL that serves it back. */
        public String store(Upload upload) {
            String name = state.nextId() + "-" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, upload);
            return baseUrl() + "files/" + name;
        }
    }

    private static ApiServer running;

    final State state = new State();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;
    private java.util.concurrent.ExecutorService executor;
    private File webRoot;
    private WebApi web;
    JobApi jobs;

    /** The port of the first start: a restart in the same process binds it again, so URLs read once stay valid. */
    private static int lastPort;

    /**
     * Starts the server once for this process (a second call returns the running one's URL) with empty
     * state, and puts its URL in the system property "server.url".
     */
    public static synchronized String start() throws IOException {
        if (running == null) {
            ApiServer server = new ApiServer();
            server.open();
            running = server;
            lastPort = server.http.getAddress().getPort();
            System.setProperty("server.url", server.baseUrl());
        }
        return running.baseUrl();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdown();
            running = null;
        }
    }

    /** The base URL with a trailing slash, e.g. http://127.0.0.1:40123/ ; null when not running. */
    public static synchronized String url() {
        return running == null ? null : running.baseUrl();
    }

    /** Starts the server and keeps it running until the process is stopped. */
    public static void main(String[] args) throws IOException, InterruptedException {
        System.out.println(start());
        System.out.flush();
        Thread.currentThread().join();
    }

    private void open() throws IOException {
        webRoot = new File(System.getProperty("server.web", "stubs/server/web"));
        new AccountApi(this);
        new CompanyApi(this);
        jobs = new JobApi(this);
        ApplyApi applies = new ApplyApi(this);
        WalletApi wallet = new WalletApi(this);
        new MessageApi(this);
        new MiscApi(this);
        new ServiceApi(this, applies);
        new ValueAddApi(this, wallet);
        web = new WebApi(this, webRoot);
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), lastPort), 0);
        } catch (java.net.BindException e) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers a handler for one path (no leading slash). A trailing "*" matches by prefix. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith("files/")) {
                Upload u = uploads.get(path.substring(6));
                if (u == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, u.contentType, u.bytes);
                }
                return;
            }
            if (path.startsWith("web/") || path.equals("web")) {
                serveWeb(ex, path.length() > 4 ? path.substring(4) : "");
                return;
            }
            if (path.startsWith("web-pkg/") && path.endsWith(".zip")) {
                byte[] zip = web.zip(path.substring(8, path.length() - 4));
                if (zip == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/zip", zip);
                }
                return;
            }
            // The H5 pages keep their own paths when their hosts point here: a GET of a page in web/ serves it.
            if ("GET".equals(ex.getRequestMethod()) && webFile(path) != null) {
                serveWeb(ex, path);
                return;
            }
            Req req = new Req(path, ex.getRequestHeaders());
            parseQuery(ex.getRequestURI().getRawQuery(), req.form);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, req);
            } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.form);
            }
            Handler h = find(path);
            // Some hosts carry a path of their own before the endpoint: drop leading segments until one matches.
            String rest = path;
            while (h == null && rest.indexOf('/') > 0) {
                rest = rest.substring(rest.indexOf('/') + 1);
                h = find(rest);
            }
            req.path = rest;
            Map<String, Object> reply = new LinkedHashMap<>();
            if (h == null) {
                System.err.println("[server] no endpoint: " + path + " " + req.form.keySet());
                envelope(reply, 404, false, "接口不存在: " + path, null);
            } else {
                try {
                    Object data;
                    synchronized (state) {
                        data = h.handle(req);
                    }
                    // A file (an image code) is answered as itself.
                    if (data instanceof Upload) {
                        send(ex, 200, ((Upload) data).contentType, ((Upload) data).bytes);
                        return;
                    }
                    envelope(reply, OK, true, "操作成功", data);
                    reply.put("errMsg", req.errMsg);
                } catch (ApiError e) {
                    envelope(reply, e.code, false, e.getMessage(), null);
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> reply = new LinkedHashMap<>();
            envelope(reply, 5000, false, "服务器错误: " + e, null);
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void envelope(Map<String, Object> reply, int code, boolean success, String msg, Object data) {
        reply.put("code", code);
        reply.put("errCode", code);
        reply.put("success", success);
        reply.put("msg", msg);
        reply.put("errMsg", success ? "" : msg);
        reply.put("data", data);
    }

    /** The file of web/ for a path: the path itself, with ".html", or its index.html; null if none. */
    File webFile(String rel) throws IOException {
        String root = webRoot.getCanonicalPath();
        String name = URLDecoder.decode(rel, "UTF-8");
        for (String candidate : new String[]{name, name + ".html", name + "/index.html"}) {
            File f = new File(webRoot, candidate).getCanonicalFile();
            if (f.isFile() && f.getPath().startsWith(root)) {
                return f;
            }
        }
        return null;
    }

    private void serveWeb(HttpExchange ex, String rel) throws IOException {
        File f = webFile(rel);
        if (f == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getName();
        String type = n.endsWith(".html") ? "text/html;charset=UTF-8" : n.endsWith(".js") ? "application/javascript"
                : n.endsWith(".css") ? "text/css" : n.endsWith(".json") ? "application/json"
                : n.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!k.isEmpty()) {
                into.put(k, v);
            }
        }
    }

    private static void parseMultipart(byte[] body, String type, Req req) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            String ctype = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    // Repeated parts of one name (several photos) are kept as name, name#2, name#3...
                    String key = name;
                    for (int n = 2; req.files.containsKey(key); n++) {
                        key = name + "#" + n;
                    }
                    req.files.put(key, new Upload(fileName.isEmpty() ? "file" : fileName, ctype, data));
                } else {
                    req.form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
