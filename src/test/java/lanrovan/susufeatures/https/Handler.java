/*
 * Serves https addresses from an in-memory map, so code under test reads URLs without any network
 * access.
 */
package lanrovan.susufeatures.https;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Answers https addresses from SERVED (found through -Djava.protocol.handler.pkgs=lanrovan.susufeatures).
public class Handler extends URLStreamHandler {
    /**
     * Keys are whole URL strings as URL.toString gives them, so an entry matches only the exact
     * address.
     */
    public static final Map<String, byte[]> SERVED = new ConcurrentHashMap<>();

    @Override
    protected URLConnection openConnection(URL url) {
        return new URLConnection(url) {
            // Nothing needs opening; the body is looked up when the stream is requested.
            @Override
            public void connect() {
            }

            @Override
            public InputStream getInputStream() throws FileNotFoundException {
                byte[] body = SERVED.get(url.toString());
                // An unserved address throws FileNotFoundException, an IOException, so callers
                // treat it like an unreachable address.
                if (body == null) throw new FileNotFoundException(url.toString());
                return new ByteArrayInputStream(body);
            }
        };
    }
}
