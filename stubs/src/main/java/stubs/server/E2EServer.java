package stubs.server;

import com.eldelor.wizsign.sdk.SecChannelWeb;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in E2E secure-channel server (stand-in for the one behind mdm.example), for the client
 * stand-in com.eldelor.wizsign. Its key and certificate (CN=applet3,…) are in stubs/e2e-server.p12.
 * /Sample.php: GET gives the certificate in Base64; POST key= (the session key under the
 * certificate's RSA key) opens a session and sets its cookie. /Data.php: POST data= (a message
 * under the session key) is answered with the same message, encrypted again under that key.
 * Start alone: mvn -q compile && java -cp target/classes stubs.server.E2EServer
 */
public class E2EServer {

    public static final int PORT = 80;
    private static final String KEY_STORE = "stubs/e2e-server.p12";
    private static final char[] KEY_STORE_PASSWORD = "e2e-server".toCharArray();
    private static final String COOKIE = "WIZSESSIONID";

    private final HttpServer server;
    private final PrivateKey privateKey;
    private final String certificate;
    private final Map<String, SecretKey> sessions = new ConcurrentHashMap<>();

    private E2EServer(int port) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            store.load(in, KEY_STORE_PASSWORD);
        }
        String alias = store.aliases().nextElement();
        privateKey = (PrivateKey) store.getKey(alias, KEY_STORE_PASSWORD);
        certificate = Base64.getEncoder().encodeToString(store.getCertificate(alias).getEncoded());

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Sample.php", this::session);
        server.createContext("/Data.php", this::data);
        server.start();
    }

    public static E2EServer start(int port) throws Exception {
        return new E2EServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(PORT);
        System.out.println("E2E server on 127.0.0.1:" + PORT);
    }

    private void session(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 200, certificate);
            return;
        }
        try {
            Cipher transport = Cipher.getInstance(SecChannelWeb.KEY_TRANSPORT);
            transport.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] key = transport.doFinal(Base64.getDecoder().decode(form(exchange, "key")));
            String id = UUID.randomUUID().toString();
            sessions.put(id, new SecretKeySpec(key, "AES"));
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
            answer(exchange, 200, "OK");
        } catch (Exception e) {
            answer(exchange, 400, "bad session key");
        }
    }

    private void data(HttpExchange exchange) throws IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        SecretKey key = cookie == null ? null : sessions.get(cookie.replace(COOKIE + "=", "").trim());
        if (key == null) {
            answer(exchange, 403, "no session");
            return;
        }
        try {
            String message = SecChannelWeb.decrypt(key, form(exchange, "data"));
            answer(exchange, 200, SecChannelWeb.encrypt(key, message));
        } catch (Exception e) {
            answer(exchange, 400, "bad data");
        }
    }

    /** The value of name in the request's form body. */
    private static String form(HttpExchange exchange, String name) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        throw new IOException("no " + name + " in the form");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
