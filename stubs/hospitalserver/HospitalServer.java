/*
 * Stand-in for the hospital server (not the real one): a small HTTP server that answers the app's
 * requests in the framework's envelope, doing the work in memory. Each area registers its API
 * names in one file (XxxApis.register, listed in the constructor below); reference data that a
 * hospital holds comes from data/<area>.json beside this file.
 */
package hospitalserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One POST endpoint "/" taking {"api_name", "session", "params"} and replying one flat JSON object
 * with "R" (200 ok, 401 no or unknown session, other codes with "msg"). Handlers run one at a time.
 */
public class HospitalServer {

    /** A handler of one API name. */
    public interface Api {
        JSONObject handle(Call call) throws Exception;
    }

    /** An error reply: R = code, msg = the text. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An account: phone, password, the user fields the app reads, and the account's own lists. */
    public static class Account {
        public final String phone;
        public String password;
        public final JSONObject user;
        private final Map<String, JSONArray> lists = new HashMap<>();

        Account(String phone, String password, JSONObject user) {
            this.phone = phone;
            this.password = password;
            this.user = user;
        }

        /** The account's list of that name (patients, orders, ...), made empty on first use. */
        public JSONArray list(String name) {
            return lists.computeIfAbsent(name, k -> new JSONArray());
        }
    }

    /** One request: its params, its session's account (null if none or unknown) and reply helpers. */
    public static class Call {
        public final HospitalServer server;
        public final JSONObject params;
        public final Account account;

        Call(HospitalServer server, JSONObject params, Account account) {
            this.server = server;
            this.params = params;
            this.account = account;
        }

        /** The param as text ("" when absent). */
        public String param(String key) {
            Object v = params.opt(key);
            return v == null || v == JSONObject.NULL ? "" : v.toString();
        }

        /** A reply with R 200, for the handler to add its fields to. */
        public JSONObject ok() throws JSONException {
            return new JSONObject().put("R", 200);
        }

        /** Ends the call with an error reply. */
        public void fail(int code, String msg) throws ApiError {
            throw new ApiError(code, msg);
        }

        /** A reply with the page that page_no and page_size ask for as "list", and "page_count". */
        public JSONObject page(JSONArray all) throws JSONException {
            int no = Math.max(1, params.optInt("page_no", 1));
            long size = Math.max(1, params.optInt("page_size", 20));
            long from = (no - 1) * size;
            JSONArray list = new JSONArray();
            for (long i = from; i < all.length() && i < from + size; i++) {
                list.put(all.get((int) i));
            }
            return ok().put("list", list).put("page_count", (all.length() + size - 1) / size);
        }
    }

    private static class Entry {
        final boolean needsSession;
        final Api api;

        Entry(boolean needsSession, Api api) {
            this.needsSession = needsSession;
            this.api = api;
        }
    }

    private final Map<String, Entry> apis = new HashMap<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    /** Last SMS code per phone + "/" + type. */
    final Map<String, String> codes = new HashMap<>();
    private int lastId;
    private HttpServer http;
    private ExecutorService executor;

    private HospitalServer() {
        // one line per area
        AccountApis.register(this);
        RegistrationApis.register(this);
        ReportApis.register(this);
        DoctorApis.register(this);
        PatientApis.register(this);
        HomeApis.register(this);
        RecordApis.register(this);
        SymptomApis.register(this);
    }

    /** Registers the handler of an API name; needsSession: answer 401 without a known session. */
    public synchronized void api(String name, boolean needsSession, Api api) {
        apis.put(name, new Entry(needsSession, api));
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static HospitalServer start(int port) throws IOException {
        HospitalServer s = new HospitalServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::exchange);
        s.http.createContext("/img/", HomeApis::image);
        s.executor = Executors.newCachedThreadPool();
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** A new id, unique in this server. */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** The last SMS code sent to the phone for the type ("0" register, "1" forgotten password), or null. */
    public synchronized String lastCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    /** The account of a phone, or null. */
    public synchronized Account account(String phone) {
        return accounts.get(phone);
    }

    /** Gives out a new session for the account. */
    synchronized String newSession(Account account) {
        String s = UUID.randomUUID().toString().replace("-", "");
        sessions.put(s, account);
        return s;
    }

    /**
     * The reference data of an area: data/<area>.json read from stubs/hospitalserver/data under the
     * working directory (the project folder).
     */
    public static JSONObject data(String area) throws IOException, JSONException {
        Path file = Paths.get(System.getProperty("user.dir"), "stubs", "hospitalserver", "data", area + ".json");
        return new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private void exchange(HttpExchange ex) throws IOException {
        String api = "";
        String params = "";
        JSONObject reply;
        try {
            JSONObject envelope = new JSONObject(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
            api = envelope.optString("api_name");
            JSONObject p = envelope.optJSONObject("params");
            if (p == null) {
                p = new JSONObject();
            }
            params = p.toString();
            reply = handle(api, envelope.opt("session"), p);
        } catch (ApiError e) {
            reply = error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "服务器错误: " + e);
        }
        System.out.println("[hospital] " + api + " " + params + " -> " + reply.optInt("R") + " " + reply.optString("msg"));
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject handle(String api, Object envelopeSession, JSONObject params) throws Exception {
        Entry entry = apis.get(api);
        if (entry == null) {
            throw new ApiError(404, "未知接口: " + api);
        }
        String session = envelopeSession instanceof String ? (String) envelopeSession : "";
        if (session.isEmpty() && params.opt("S") instanceof String) {
            session = params.optString("S");
        }
        Account account = sessions.get(session);
        if (entry.needsSession && account == null) {
            throw new ApiError(401, "请先登录");
        }
        return entry.api.handle(new Call(this, params, account));
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("R", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server as its own process: port from args[0], else 8080. */
    public static void main(String[] args) throws IOException {
        HospitalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Hospital stand-in server at " + s.url());
    }
}
