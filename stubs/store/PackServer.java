// Stand-in for the content CDN (not served here): a small HTTP/1.0 server on the loopback interface that
// serves the class-path folder packs/ (pack zips and thumbnails) under /packs/. It starts on first use.
// Address from system properties store.packs.host (default: the loopback address) and store.packs.port
// (default: any free port).
package store;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class PackServer {
    private static String baseUrl;

    public static synchronized String baseUrl() {
        if (baseUrl == null) {
            try {
                String host = System.getProperty("store.packs.host");
                InetAddress address = host == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(host);
                ServerSocket server = new ServerSocket(Integer.getInteger("store.packs.port", 0), 50, address);
                Thread accept = new Thread(() -> {
                    while (true) {
                        try {
                            Socket s = server.accept();
                            Thread t = new Thread(() -> serve(s), "pack-server-conn");
                            t.setDaemon(true);
                            t.start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }, "pack-server");
                accept.setDaemon(true);
                accept.start();
                baseUrl = "http://" + address.getHostAddress() + ":" + server.getLocalPort() + "/packs";
            } catch (IOException e) {
                throw new IllegalStateException("pack server did not start", e);
            }
        }
        return baseUrl;
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            // Request headers are read only to reach the end of the request and then dropped, so a
            // Range request still gets the whole file with status 200, unlike a typical CDN, which
            // answers such a request with 206 and only that part.
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) { }
            String[] parts = line == null ? new String[0] : line.split(" ");
            String path = parts.length > 1 ? parts[1] : "";
            int q = path.indexOf('?');
            // The query string is dropped, so every query on a path gets the same file from the
            // class path.
            if (q >= 0) path = path.substring(0, q);
            boolean head = parts.length > 0 && parts[0].equals("HEAD");
            InputStream body = path.startsWith("/packs/") && !path.contains("..")
                    ? PackServer.class.getResourceAsStream(path) : null;
            OutputStream out = s.getOutputStream();
            if (body == null) {
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            byte[] data;
            try (InputStream b = body) {
                data = b.readAllBytes();
            }
            String type = path.endsWith(".zip") ? "application/zip" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + data.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (!head) out.write(data);
            out.flush();
        } catch (IOException ignored) {
        }
    }
}
