package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the MAS/MIS integrity server, on 127.0.0.1:8088. Its policy is a properties file,
 * read anew for every request (see stubs/integrity-policy.properties): the app it knows (app_id), the
 * policy flags, rooting file patterns, black apps and black device models, the bypass mode and the
 * SHA-256 that the app's classes.dex must have (app_hash). Requests are POSTed JSON, answered by
 * JSON; the path's end picks the request:
 * <ul>
 * <li>/if/a01 MIS app auth, {"req":{"app_id",...}}: IA01T00 with a new valid_seq, the policy flags and
 * lists; IA01F01 for a request without app_id, IA01F02 for another app.</li>
 * <li>/if/c01 MIS policy-break report, {"req":{"valid_seq","valid_policy"}}: recorded, answered with the
 * policy's IC01T01..IC01T04; IC01F01 when a field is missing, IC01F02 for a valid_seq that no auth
 * gave, IC01F03 for an unknown policy.</li>
 * <li>/policy MAS policy, {"appId",...}: AMM0410 with data {bypass, detectPattern, blackApp, blackDevice}
 * (each list only when its flag is "y"); AMM0419 for another app.</li>
 * <li>/detect MAS app verify, {"appId","appFileHash"}: AMM0300 when the hash is app_hash, else AMM0339
 * (recorded); AMM0209 for another app.</li>
 * <li>/selfcheck MAS self-check report, {"appId","appDetectResultCode","appDetectResultDetail",...}:
 * recorded, AMM0400; AMM0409 without a result code.</li>
 * </ul>
 * An unknown path is answered 404, an unreadable policy file or a body that is not a JSON object 500.
 * Start alone: java -cp target/classes stubs.server.IntegrityServer [POLICY_FILE]
 */
public class IntegrityServer {

    public static final int PORT = 8088;
    public static final String DEFAULT_POLICY = "stubs/integrity-policy.properties";

    private static final String[][] BREAK_CODES = {
            {"policy_valid_device", "IC01T01"}, {"policy_virtual_device", "IC01T02"},
            {"policy_blacklist_app", "IC01T03"}, {"policy_blacklist_device", "IC01T04"}};

    private final HttpServer server;
    private final File policyFile;
    private final AtomicInteger lastSeq = new AtomicInteger();
    private final Map<Long, String> auths = new ConcurrentHashMap<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();

    private IntegrityServer(File policyFile) throws IOException {
        this.policyFile = policyFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
    }

    public static IntegrityServer start(File policyFile) throws IOException {
        IntegrityServer integrityServer = new IntegrityServer(policyFile);
        integrityServer.server.start();
        return integrityServer;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The reports received so far (policy breaks, self-checks, failed verifications), one line each.
     */
    public List<String> reports() {
        return reports;
    }

    public static void main(String[] args) throws IOException {
        File policy = new File(args.length > 0 ? args[0] : DEFAULT_POLICY);
        start(policy);
        System.out.println("IntegrityServer on http://127.0.0.1:" + PORT + "/ with policy " + policy.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> reply;
            try {
                Properties policy = new Properties();
                try (Reader in = new InputStreamReader(new FileInputStream(policyFile), StandardCharsets.UTF_8)) {
                    policy.load(in);
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> request = (Map<String, Object>) Json.parse(body);
                if (path.endsWith("/if/a01")) reply = auth(policy, object(request.get("req")));
                else if (path.endsWith("/if/c01")) reply = policyBreak(object(request.get("req")));
                else if (path.endsWith("/policy")) reply = masPolicy(policy, request);
                else if (path.endsWith("/detect")) reply = detect(policy, request);
                else if (path.endsWith("/selfcheck")) reply = selfcheck(request);
                else {
                    send(exchange, 404, "no such request: " + path);
                    return;
                }
            } catch (IOException | RuntimeException e) {
                send(exchange, 500, e.toString());
                return;
            }
            send(exchange, 200, Json.write(reply));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> auth(Properties policy, Map<String, Object> req) {
        Object appId = req.get("app_id");
        if (appId == null) return result("IA01F01");
        if (!appId.equals(policy.getProperty("app_id"))) return result("IA01F02");

        long seq = lastSeq.incrementAndGet();
        auths.put(seq, appId + " on " + req.get("device_manufacturer") + " " + req.get("device_model"));
        Map<String, Object> reply = result("IA01T00");
        reply.put("valid_seq", seq);
        for (String[] policyCode : BREAK_CODES) {
            reply.put(policyCode[0], flag(policy, policyCode[0]));
        }
        reply.put("pattern_root", Map.of("pattern", list(policy, "pattern_root")));
        reply.put("blacklist_app", Map.of("app_id", list(policy, "blacklist_app")));
        reply.put("blacklist_device", Map.of("device_model", list(policy, "blacklist_device")));
        return reply;
    }

    private Map<String, Object> policyBreak(Map<String, Object> req) {
        Object seq = req.get("valid_seq");
        Object validPolicy = req.get("valid_policy");
        if (seq == null || validPolicy == null) return result("IC01F01");
        String auth = auths.get(seq);
        if (auth == null) return result("IC01F02");
        for (String[] policyCode : BREAK_CODES) {
            if (policyCode[0].equals(validPolicy)) {
                report("policy-break " + validPolicy + " by " + auth + " (valid_seq " + seq + ")");
                return result(policyCode[1]);
            }
        }
        return result("IC01F03");
    }

    private Map<String, Object> masPolicy(Properties policy, Map<String, Object> req) {
        if (!isApp(policy, req)) return result("AMM0419");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bypass", policy.getProperty("bypass", "B"));
        if (flag(policy, "policy_valid_device").equals("y")) data.put("detectPattern", list(policy, "pattern_root"));
        if (flag(policy, "policy_blacklist_app").equals("y")) data.put("blackApp", list(policy, "blacklist_app"));
        if (flag(policy, "policy_blacklist_device").equals("y")) data.put("blackDevice", list(policy, "blacklist_device"));
        Map<String, Object> reply = result("AMM0410");
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> detect(Properties policy, Map<String, Object> req) {
        if (!isApp(policy, req)) return result("AMM0209");
        Object hash = req.get("appFileHash");
        String expected = policy.getProperty("app_hash", "").trim();
        if (hash instanceof String && !expected.isEmpty() && expected.equalsIgnoreCase((String) hash)) {
            return result("AMM0300");
        }
        report("tampered " + req.get("appId") + " " + req.get("appVersion") + ": hash " + hash);
        return result("AMM0339");
    }

    private Map<String, Object> selfcheck(Map<String, Object> req) {
        Object code = req.get("appDetectResultCode");
        if (code == null) return result("AMM0409");
        Map<String, Object> device = object(req.get("deviceInfo"));
        report("selfcheck " + code + " [" + req.get("appDetectResultDetail") + "] by " + req.get("appId")
                + " on " + device.get("manufacturer") + " " + device.get("model"));
        return result("AMM0400");
    }

    private static boolean isApp(Properties policy, Map<String, Object> req) {
        Object appId = req.get("appId");
        return appId != null && appId.equals(policy.getProperty("app_id"));
    }

    private void report(String line) {
        reports.add(line);
        System.out.println("IntegrityServer: " + line);
    }

    private static Map<String, Object> result(String code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("resultCode", code);
        return reply;
    }

    private static String flag(Properties policy, String name) {
        return policy.getProperty(name, "n").trim();
    }

    private static List<String> list(Properties policy, String name) {
        List<String> items = new ArrayList<>();
        for (String item : policy.getProperty(name, "").split(",")) {
            if (!item.trim().isEmpty()) items.add(item.trim());
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : Map.of();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        // one request a connection: no client keeps a connection that a stopped server has left
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
