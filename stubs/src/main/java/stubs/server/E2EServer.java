package stubs.server;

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
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the E2E secure-channel server behind mdm.example (port 80), for the client stand-in
 * com.eldelor.wizsign.sdk.SecChannelWeb. Its RSA key and certificate (CN=applet3,…) are in
 * stubs/e2e-server.p12. Form bodies are POSTed:
 * <ul>
 * <li>/Sample.php cmd=cert: the certificate, Base64 DER.</li>
 * <li>/Sample.php cmd=key&amp;key=: the AES session key, RSA/ECB/PKCS1Padding under the certificate's key,
 * opens a session: "OK" with the session's cookie.</li>
 * <li>/Data.php data=, with the session's cookie: a message, Base64(IV (16 bytes) || AES/CBC/PKCS5Padding
 * (UTF-8 text)) under the session key, answered with the same text encrypted anew under that key.</li>
 * </ul>
 * Start alone: mvn -q compile && java -cp target/classes stubs.server.E2EServer
 */
public class E2EServer {

    public static final int PORT = 80;
    private static final String KEY_STORE = "stubs/e2e-server.p12";
    private static final char[] KEY_STORE_PASSWORD = "e2e-server".toCharArray();
    private static final String COOKIE = "WIZSESSIONID";
    private static final String TRANSFORM = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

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
        Map<String, String> form = form(exchange);
        if ("cert".equals(form.get("cmd"))) {
            answer(exchange, 200, certificate);
            return;
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(form.get("key")));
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
            byte[] message = Base64.getDecoder().decode(form(exchange).get("data"));
            byte[] text = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(message, IV_LENGTH)).doFinal(message, IV_LENGTH, message.length - IV_LENGTH);
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] answer = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text);
            byte[] reply = Arrays.copyOf(iv, IV_LENGTH + answer.length);
            System.arraycopy(answer, 0, reply, IV_LENGTH, answer.length);
            answer(exchange, 200, Base64.getEncoder().encodeToString(reply));
        } catch (Exception e) {
            answer(exchange, 400, "bad data");
        }
    }

    private static Cipher cipher(int mode, SecretKey key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORM);
        cipher.init(mode, key, new IvParameterSpec(iv));
        return cipher;
    }

    /** The request's form body, name → value. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
