package mobi.alriro.lib.GoogleDownloadServer.online;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the file server (Firebase Storage) that the background theme packs NewBgOnlineRes
 * names are downloaded from. A tiny HTTP server on this machine's loopback address: for
 * "/background/<name>/<name>.zip" it answers a zip of three placeholder PNGs, "<name>_1.png" to
 * "<name>_3.png", each 48x48 of one solid colour made from the name. Start it and point the app
 * at getBase() through the system property bg.download.base, or run main (port 8642, the
 * default of R.string.bg_download_base).
 */
public class BgPackServer {

    private static final Pattern PACK = Pattern.compile("/background/([a-z0-9_]+)/\\1\\.zip");

    private final HttpServer server;
    /** How many packs it has served. */
    public final AtomicInteger served = new AtomicInteger();

    private BgPackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Matcher matcher = PACK.matcher(exchange.getRequestURI().getPath());
                byte[] body = matcher.matches() ? pack(matcher.group(1)) : null;
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    served.incrementAndGet();
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts a server on port, or on a free port for 0. */
    public static BgPackServer start(int port) throws IOException {
        return new BgPackServer(port);
    }

    /** The download base that points at this server, e.g. "http://127.0.0.1:8642/". */
    public String getBase() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving background packs at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8642).getBase());
    }

    private static byte[] pack(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 1; i <= 3; i++) {
                zip.putNextEntry(new ZipEntry(name + "_" + i + ".png"));
                zip.write(png(48, 0xFF000000 | (name.hashCode() * 0x9E3779B1 + i * 0x404040) & 0xFFFFFF));
            }
        }
        return bytes.toByteArray();
    }

    /** A size x size PNG of one opaque colour (0xAARRGGBB). */
    static byte[] png(int size, int argb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                out.write(0);
                for (int x = 0; x < size; x++) {
                    out.write(new byte[]{(byte) (argb >> 16), (byte) (argb >> 8), (byte) argb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(png);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", pixels.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        out.writeInt(body.length);
        out.writeBytes(type);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
