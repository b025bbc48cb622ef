package cms;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the CMS's live-room websocket (live/socket?liveid=..&siteid=..: LiveWebSocketService), which the
 * JDK's HttpServer can't serve, as it can't hand a connection over to another protocol. A small server on its own
 * free port of 127.0.0.1 answers the websocket handshake (RFC 6455) and sends the viewers of a room its new messages
 * (CmsServer.broadcast) as text frames; it answers a viewer's close and pings.
 */
class LiveSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    /** The open connections and the room each watches. */
    private final Map<Socket, String> viewers = new ConcurrentHashMap<>();

    LiveSocket() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        start(this::accept);
    }

    int port() {
        return server.getLocalPort();
    }

    /** How many viewers watch a room. */
    int viewers(String liveId) {
        return (int) viewers.values().stream().filter(liveId::equals).count();
    }

    /** Sends a text message to each viewer of a room. */
    void send(String liveId, String text) {
        for (Map.Entry<Socket, String> viewer : viewers.entrySet()) {
            if (viewer.getValue().equals(liveId)) {
                try {
                    frame(viewer.getKey(), 0x81, text.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    viewers.remove(viewer.getKey());
                }
            }
        }
    }

    private static void start(Runnable task) {
        Thread thread = new Thread(task, "cms-live-socket");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                start(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket connection = socket) {
            DataInputStream in = new DataInputStream(connection.getInputStream());
            String[] request = line(in).split(" ");
            String key = null;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = header.substring(header.indexOf(':') + 1).trim();
                }
            }
            String liveId = request.length > 1 ? param(request[1], "liveid") : null;
            OutputStream out = connection.getOutputStream();
            if (key == null || liveId == null || !request[1].startsWith("/live/socket")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            synchronized (connection) {
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            viewers.put(connection, liveId);
            while (true) {
                int opcode = in.readUnsignedByte() & 0x0f;
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                length = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
                byte[] mask = new byte[(second & 0x80) != 0 ? 4 : 0];
                in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length && mask.length > 0; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 8) {
                    frame(connection, 0x88, new byte[0]);
                    return;
                } else if (opcode == 9) {
                    frame(connection, 0x8A, payload);
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            // the viewer has gone
        } finally {
            viewers.remove(socket);
        }
    }

    /** Writes one unmasked frame (the server's frames carry no mask). */
    private static void frame(Socket socket, int first, byte[] payload) throws IOException {
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(first);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) ((long) payload.length >> shift) & 0xff);
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    private static String line(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static String param(String target, String name) {
        int query = target.indexOf('?');
        for (String pair : query < 0 ? new String[0] : target.substring(query + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
