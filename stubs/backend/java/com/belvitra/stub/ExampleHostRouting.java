/*
 * Routes the app's backend hosts to the local stand-in: a JVM-wide URLStreamHandlerFactory whose
 * http/https handler sends every host ending in ".example" to http://127.0.0.1:<backend.port> with
 * the same path and query, and every other host to the JDK's own handler. The app's URLs stay as
 * written. Test-side code only.
 */
package com.belvitra.stub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Locale;

public final class ExampleHostRouting {
    /**
     * URL.setURLStreamHandlerFactory may be called once per JVM, and each Robolectric sandbox loads
     * its own copy of this class, so the guard is a system property rather than a static.
     */
    private static final String INSTALLED = "example.routing.installed";

    private ExampleHostRouting() {
    }

    public static void install() throws IOException {
        synchronized (System.class) {
            if (System.getProperty(INSTALLED) != null) {
                return;
            }
            // URLs made before installing keep the JDK's handlers; new URL(context, spec) reuses them.
            final URL http = new URL("http://localhost/");
            final URL https = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> {
                if (!protocol.equals("http") && !protocol.equals("https")) {
                    return null;
                }
                return new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL u) throws IOException {
                        return openConnection(u, null);
                    }

                    @Override
                    protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                        if (u.getHost().toLowerCase(Locale.ROOT).endsWith(".example")) {
                            // Read at each open: the port belongs to the latest sandbox's stand-in.
                            String port = System.getProperty("backend.port");
                            return new URL(http, "http://127.0.0.1:" + port + u.getFile()).openConnection(Proxy.NO_PROXY);
                        }
                        URL real = new URL(u.getProtocol().equals("https") ? https : http, u.toExternalForm());
                        return proxy == null ? real.openConnection() : real.openConnection(proxy);
                    }

                    @Override
                    protected InetAddress getHostAddress(URL u) {
                        return null; // never look up *.example
                    }
                };
            });
            System.setProperty(INSTALLED, "true");
        }
    }
}
