/*
 * Gives commons-httpclient TLS sockets built from one SSLContext. Its trust store holds the
 * bundled certificates that can be found as resources, plus the issuers the JVM trusts by default.
 * The context is built lazily on the first socket request and reused by every createSocket
 * overload. trustStore is public and static, so other code can build the same store. Any failure
 * while building the context surfaces as HttpClientError from the first createSocket call.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.config.CfgReader;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClientError;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets for commons-httpclient that trust the server certificates bundled with the app (the
 * .crt class resources next to this class, CERTIFICATES) besides the system's. Its class is also the
 * anchor NetworkModule loads the same certificate files from.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {

    /** the bundled certificate files, class resources of this class */
    public static final String[] CERTIFICATES = {"c1.crt", "c2.crt", "ca_bundle.crt", "mscvr-cross-sfroot-g2.crt",
            "sf_bundle.crt", "sf_bundle-g2.crt", "sf_cross_intermediate.crt", "sf_intermediate.crt", "sf_issuing.crt",
            "sf-class2-root.crt", "sfig2.crt", "sfroot-g2.crt", "sfroot-g2_cross.crt", "valicert_class2_root.crt"};

    /**
     * Built once by getSSLContext and then shared by all sockets of this instance; null until the
     * first socket is asked for.
     */
    private SSLContext sslContext;

    /** a key store of the bundled certificates that are present and the system's trusted issuers */
    public static KeyStore trustStore() throws Exception {
        KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream creates an empty store, which has to happen before entries
        // can be set.
        keystore.load(null, null);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // Running counter for alias names: each certificate, bundled or system, gets its own alias
        // ca1, ca2 and so on, so no entry overwrites another.
        int n = 0;
        for (String name : CERTIFICATES) {
            InputStream in = CfgReader.resolveResource(name, EasySSLProtocolSocketFactory.class);
            // A listed file that cannot be resolved is skipped, so the store holds only the
            // bundled certificates that are present.
            if (in == null) {
                continue;
            }
            try {
                // The stream is closed in finally even when the file does not parse; a parse
                // failure propagates and aborts building the whole store.
                keystore.setCertificateEntry("ca" + ++n, cf.generateCertificate(in));
            } finally {
                in.close();
            }
        }
        TrustManagerFactory system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null key store makes the factory use the JVM's default trust
        // material. Its accepted issuers are copied in, so trusting the bundled certificates does
        // not drop the usual ones.
        system.init((KeyStore) null);
        // Only the first trust manager is read, and only if it is an X509TrustManager; otherwise
        // the store keeps just the bundled certificates.
        if (system.getTrustManagers().length > 0 && system.getTrustManagers()[0] instanceof X509TrustManager) {
            for (X509Certificate trusted : ((X509TrustManager) system.getTrustManagers()[0]).getAcceptedIssuers()) {
                keystore.setCertificateEntry("ca" + ++n, trusted);
            }
        }
        return keystore;
    }

    private static SSLContext createEasySSLContext() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), new SecureRandom());
            return context;
        } catch (Exception e) {
            // Every failure, from a missing algorithm to an unreadable certificate, becomes the
            // unchecked HttpClientError carrying only the exception's text.
            throw new HttpClientError(e.toString());
        }
    }

    /**
     * synchronized, so threads asking for their first socket at the same time build only one
     * context.
     */
    private synchronized SSLContext getSSLContext() {
        if (sslContext == null) {
            sslContext = createEasySSLContext();
        }
        return sslContext;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException {
        return getSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params)
            throws IOException, ConnectTimeoutException {
        if (params == null) {
            throw new IllegalArgumentException("Parameters may not be null");
        }
        int timeout = params.getConnectionTimeout();
        // A timeout of 0 means no limit, so the plain connect path is used. Otherwise the socket
        // is created unconnected, bound to the local address, then connected with the timeout in
        // milliseconds.
        if (timeout == 0) {
            return createSocket(host, port, localAddress, localPort);
        }
        Socket socket = getSSLContext().getSocketFactory().createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(host, port), timeout);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return getSSLContext().getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already open socket; autoClose decides whether closing the TLS socket
        // also closes the underlying one.
        return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public boolean equals(Object obj) {
        // All instances are equal and share one hash, since each builds its context the same way.
        return obj != null && obj.getClass() == EasySSLProtocolSocketFactory.class;
    }

    @Override
    public int hashCode() {
        return EasySSLProtocolSocketFactory.class.hashCode();
    }
}
