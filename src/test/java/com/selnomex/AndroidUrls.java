package com.selnomex;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * On a device, HttpURLConnection (OkHttp) percent-encodes what a URL may not carry raw (non-ASCII text, quotes,
 * braces, spaces); the JVM's sends those bytes as they are, and the backend's HTTP server refuses such a request
 * line. A URL that the app puts together itself may carry such bytes, so the JVM's http URLs are encoded here as
 * the device does, before the JVM's own handler opens them; https URLs likewise.
 */
final class AndroidUrls extends URLStreamHandler {

    private static URL jvm;
    private static URL jvmTls;

    static synchronized void install() throws MalformedURLException {
        if (jvm == null) {
            jvm = new URL("http://localhost/"); // keeps the JVM's http and https handlers
            jvmTls = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new AndroidUrls() : null);
        }
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new URL("https".equals(url.getProtocol()) ? jvmTls : jvm, encode(url.toExternalForm())).openConnection();
    }

    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        return new URL("https".equals(url.getProtocol()) ? jvmTls : jvm, encode(url.toExternalForm())).openConnection(proxy);
    }

    @Override
    protected int getDefaultPort() {
        return 80;
    }

    private static String encode(String url) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            encoded.append(c <= ' ' || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0 ? String.format("%%%02X", c) : "" + (char) c);
        }
        return encoded.toString();
    }
}
