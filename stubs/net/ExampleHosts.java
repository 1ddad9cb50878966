// Stand-in for the device's network: the app's URLs name made-up hosts ending in ".example"
// (its SOAP backend, image and update hosts). install() routes every http(s) URL on such a host
// to http://127.0.0.1:<port><same path and query>, where the backend stand-in (stubs/server)
// listens; other URLs go to the JDK as usual. Used by the start and the tests only.
package net;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class ExampleHosts {
    /** The port of the backend stand-in, read on every connection (a setting, not a constant). */
    public static final String PORT_PROPERTY = "backend.port";

    private ExampleHosts() {
    }

    /** Points the ".example" hosts at 127.0.0.1:port; the handler is installed once per JVM. */
    public static synchronized void install(int port) throws MalformedURLException {
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        if (System.getProperty("backend.routed") != null) {
            return;
        }
        // URLs made before the factory is set keep the JDK's own handlers, which do the work.
        final URL http = new URL("http://127.0.0.1/");
        final URL https = new URL("https://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> {
            if (!protocol.equals("http") && !protocol.equals("https")) {
                return null;
            }
            final URL context = protocol.equals("http") ? http : https;
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (u.getHost().endsWith(".example")) {
                        String local = "http://127.0.0.1:" + System.getProperty(PORT_PROPERTY) + u.getFile();
                        return new URL(http, local).openConnection();
                    }
                    return new URL(context, u.toExternalForm()).openConnection();
                }
            };
        });
        System.setProperty("backend.routed", "true");
    }
}
