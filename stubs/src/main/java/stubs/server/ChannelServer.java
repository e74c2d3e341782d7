package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in for the channel-encryption server (a server that can't be had), the other end of RSKSWChannelEncrypt,
 * over HTTP POST: /sid issues a session id (20 hex characters); /cert hands out the server's certificate (PEM; its RSA
 * key is made at start); /enc takes a request as RSKSWChannelEncrypt.encrypt makes it (Base64 of a CMS EnvelopedData to
 * that certificate of: SID 20 | IV 16 | SEED key 16 | MAC key 20 | nonce 8 | data) and, for a SID that it issued,
 * answers the data (an echo) as RSKSWChannelEncrypt.decrypt reads it: Base64 of SID 20 | length 4 | SEED-CBC of the
 * PKCS#7-padded data | HMAC-SHA1 over all before it. An unknown SID or a request it cannot open gets 403.
 * Start alone: java -cp target/classes stubs.server.ChannelServer [port]   (127.0.0.1:9600)
 */
public final class ChannelServer {
    public static final int PORT = 9600;
    private static final Provider BC = new BouncyCastleProvider();

    private final HttpServer server;
    private final KeyPair key;
    private final byte[] cert;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> sids = ConcurrentHashMap.newKeySet();

    private ChannelServer(int port) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        key = gen.generateKeyPair();
        X500Name name = new X500Name("CN=Channel Server,O=Dalleria,C=KR");
        cert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 3650 * 86400000L),
                name, key.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())).getEncoded();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sid", exchange -> {
            byte[] sid = new byte[10];
            random.nextBytes(sid);
            String text = HexFormat.of().withUpperCase().formatHex(sid);
            sids.add(text);
            reply(exchange, 200, text);
        });
        server.createContext("/cert", exchange -> reply(exchange, 200, "-----BEGIN CERTIFICATE-----\r\n"
                + Base64.getMimeEncoder(64, "\r\n".getBytes()).encodeToString(cert) + "\r\n-----END CERTIFICATE-----\r\n"));
        server.createContext("/enc", this::answer);
        server.start();
    }

    public static ChannelServer start(int port) throws Exception {
        return new ChannelServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("channel-encryption server on 127.0.0.1:" + port);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] plain;
        try {
            CMSEnvelopedData envelope = new CMSEnvelopedData(Base64.getMimeDecoder().decode(exchange.getRequestBody().readAllBytes()));
            RecipientInformation recipient = envelope.getRecipientInfos().getRecipients().iterator().next();
            plain = recipient.getContent(new JceKeyTransEnvelopedRecipient(key.getPrivate()).setProvider(BC));
        } catch (Exception e) {
            reply(exchange, 403, "the request cannot be opened");
            return;
        }
        String sid = new String(plain, 0, 20, StandardCharsets.US_ASCII);
        if (!sids.contains(sid)) {
            reply(exchange, 403, "unknown session");
            return;
        }
        byte[] data = Arrays.copyOfRange(plain, 80, plain.length);
        try {
            Cipher seed = Cipher.getInstance("SEED/CBC/PKCS7Padding", BC);
            seed.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(plain, 36, 16, "SEED"), new IvParameterSpec(plain, 20, 16));
            byte[] sealed = seed.doFinal(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(plain, 0, 20);
            out.write(ByteBuffer.allocate(4).putInt(sealed.length).array());
            out.write(sealed);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(plain, 52, 20, "HmacSHA1"));
            out.write(mac.doFinal(out.toByteArray()));
            reply(exchange, 200, Base64.getEncoder().encodeToString(out.toByteArray()));
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
        }
    }
}
