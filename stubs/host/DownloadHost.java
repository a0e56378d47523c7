// Stand-in for the outside file host (a Dropbox share, "https://www.dropbox.com/s/<id>/<name>?dl=1")
// that the six lesson downloaders fetch narration, info and MIDI files from. It runs on this
// machine and answers GET and HEAD for every path "/s/<id>/<name>" (the query is ignored) with
// Content-Length and a small valid file of the asked-for type: a file of that name from the
// folder given, when there is one, or else a generated placeholder (about one second of silent
// MP3 for a ".mp3", a few notes of MIDI for a ".mid"/".midi"). Any other path gets 404.
//
// Start: java stubs/host/DownloadHost.java [port [folder]]   (port 8765 by default; 0 picks a
// free one), or from Java: DownloadHost h = DownloadHost.start(0, null); h.baseUrl(); h.stop().
// The app finds it through the setting FileHost.PROPERTY, "ppp.downloadHost" (for example
// -Dppp.downloadHost=http://127.0.0.1:8765).
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DownloadHost {

    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final File folder;
    /** Requests answered so far, for whoever wants to look. */
    public volatile int requests;

    private DownloadHost(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    /** Starts a host on the loopback address; port 0 picks a free port. folder may be null. */
    public static DownloadHost start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final DownloadHost host = new DownloadHost(server, folder);
        server.createContext("/", exchange -> host.handle(exchange));
        server.start();
        return host;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the "ppp.downloadHost" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            requests++;
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            // "/s/<id>/<name>" splits into "", "s", id, name
            byte[] body = null;
            if (parts.length == 4 && parts[1].equals("s") && parts[2].length() > 0 && parts[3].length() > 0
                    && ("GET".equals(method) || "HEAD".equals(method))) {
                body = fileFor(parts[3]);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", contentType(parts[3]));
            if ("HEAD".equals(method)) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private byte[] fileFor(String name) throws IOException {
        if (folder != null) {
            File f = new File(folder, name);
            if (f.isFile() && f.getParentFile().equals(folder)) {
                return Files.readAllBytes(f.toPath());
            }
        }
        String lower = name.toLowerCase();
        if (lower.endsWith(".mp3")) {
            return silentMp3(38);
        }
        if (lower.endsWith(".mid") || lower.endsWith(".midi")) {
            return shortMidi();
        }
        return null;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "audio/midi";
    }

    /**
     * MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono, no padding: 417 bytes each (1152
     * samples, about 26 ms). An all-zero body is a frame with no audio data, so it decodes to
     * silence.
     */
    static byte[] silentMp3(int frames) {
        int frameLength = 144 * 128000 / 44100;
        byte[] data = new byte[frames * frameLength];
        for (int i = 0; i < frames; i++) {
            int at = i * frameLength;
            data[at] = (byte) 0xFF;
            data[at + 1] = (byte) 0xFB;
            data[at + 2] = (byte) 0x90;
            data[at + 3] = (byte) 0xC4;
        }
        return data;
    }

    /** A type-0 MIDI file, 96 ticks a beat: C, E, G, C, one beat each, then end of track. */
    static byte[] shortMidi() {
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        int[] notes = {60, 64, 67, 72};
        for (int note : notes) {
            track.write(new byte[]{0x00, (byte) 0x90, (byte) note, 0x50}, 0, 4);
            track.write(new byte[]{0x60, (byte) 0x80, (byte) note, 0x40}, 0, 4);
        }
        track.write(new byte[]{0x00, (byte) 0xFF, 0x2F, 0x00}, 0, 4);
        byte[] events = track.toByteArray();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96}, 0, 14);
        file.write(new byte[]{'M', 'T', 'r', 'k', 0, 0, (byte) (events.length >> 8), (byte) events.length}, 0, 8);
        file.write(events, 0, events.length);
        return file.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = args.length > 1 ? new File(args[1]).getAbsoluteFile() : null;
        DownloadHost host = start(port, folder);
        System.out.println("Download host stand-in at " + host.baseUrl()
                + (folder != null ? ", files from " + folder : ", generated files")
                + "; set -D" + "ppp.downloadHost=" + host.baseUrl());
    }
}
