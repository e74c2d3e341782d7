package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the certificate relay server (a server that can't be had): holds the blob that one side sends under
 * an index and hands it to the other side that asks with the same index. One request per connection, as
 * RSKSWICRProtocol sends it: 2-byte code, 2-byte length, the 16-byte index block, 2-byte length, the blob
 * (I1 registers the index, E1 stores the blob, I2 hands it over once). The answer: 1-byte length and status
 * ("OK" or "NO" when nothing was sent under the index, "BD" for a bad request), 2-byte length and message,
 * 2-byte length and blob.
 * Start alone: java -cp target/classes stubs.server.CertRelayServer [port]   (127.0.0.1:10500)
 */
public final class CertRelayServer {
    public static final int PORT = 10500;
    static final int INDEX_LENGTH = 16;

    private final ServerSocket server;
    private final Thread thread;
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();

    private CertRelayServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "cert-relay");
        thread.start();
    }

    public static CertRelayServer start(int port) throws IOException {
        return new CertRelayServer(port);
    }

    /** Closes the port once the server's thread has let go of it. */
    public void stop() throws IOException, InterruptedException {
        server.close();
        thread.join();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("certificate relay on 127.0.0.1:" + port);
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(30000);
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream request = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    request.write(buffer, 0, n);
                }
                answer(request.toByteArray(), socket.getOutputStream());
            } catch (IOException e) {
                // closed, or a client that went away
            }
        }
    }

    private static int u16(byte[] b, int offset) {
        return (b[offset] & 0xFF) << 8 | (b[offset + 1] & 0xFF);
    }

    private void answer(byte[] request, OutputStream out) throws IOException {
        int blobOffset = 4 + INDEX_LENGTH + 2;
        if (request.length < blobOffset || request.length < blobOffset + u16(request, 4 + INDEX_LENGTH)) {
            reply(out, "BD", "bad request", new byte[0]);
            return;
        }
        String code = new String(request, 0, 2, StandardCharsets.US_ASCII);
        StringBuilder index = new StringBuilder();
        for (int i = 4; i < 4 + INDEX_LENGTH; i++) {
            index.append(String.format("%02x", request[i]));
        }
        String key = index.toString();
        byte[] blob = new byte[u16(request, 4 + INDEX_LENGTH)];
        System.arraycopy(request, blobOffset, blob, 0, blob.length);
        if (code.equals("I1")) {
            blobs.putIfAbsent(key, new byte[0]);
            reply(out, "OK", "registered", new byte[0]);
        } else if (code.equals("E1")) {
            blobs.put(key, blob);
            reply(out, "OK", "stored", new byte[0]);
        } else if (code.equals("I2")) {
            byte[] stored = blobs.get(key);
            if (stored == null || stored.length == 0) {
                reply(out, "NO", "nothing was sent under this number", new byte[0]);
            } else {
                blobs.remove(key);
                reply(out, "OK", "sent", stored);
            }
        } else {
            reply(out, "BD", "unknown request " + code, new byte[0]);
        }
    }

    private static void reply(OutputStream out, String status, String message, byte[] blob) throws IOException {
        byte[] s = status.getBytes(StandardCharsets.US_ASCII);
        byte[] m = message.getBytes(StandardCharsets.UTF_8);
        out.write(s.length);
        out.write(s);
        out.write(new byte[] { (byte) (m.length >> 8), (byte) m.length });
        out.write(m);
        out.write(new byte[] { (byte) (blob.length >> 8), (byte) blob.length });
        out.write(blob);
        out.flush();
    }
}
