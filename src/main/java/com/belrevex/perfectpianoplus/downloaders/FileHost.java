package com.belrevex.perfectpianoplus.downloaders;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * The one setting that says which file host the six downloaders fetch from. The URL tables keep
 * their own addresses, since file names are read from them (".com/s" and the last path segment);
 * only the scheme and host are swapped, right where each download opens its URL.
 *
 * The host is the Java system property "ppp.downloadHost" (for example
 * "http://127.0.0.1:8765", the stand-in host of stubs/host/). While it is not set there is no host,
 * and every download fails the way it does offline.
 */
public class FileHost {

    private static final String PROPERTY = "ppp.downloadHost";

    /**
     * Returns url with its scheme and host replaced by the file host's, keeping the path and query,
     * e.g. "https://www.dropbox.com/s/abc/lesson_one.mp3?dl=1" gives
     * "http://127.0.0.1:8765/s/abc/lesson_one.mp3?dl=1".
     */
    public static String resolve(String url) throws IOException {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.trim().length() == 0) {
            throw new UnknownHostException("no file host set (" + PROPERTY + ")");
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String path = url.trim();
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash >= 0 ? path.substring(slash) : "/";
        }
        return base + path;
    }
}
