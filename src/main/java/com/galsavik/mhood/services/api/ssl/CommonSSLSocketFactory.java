/*
 * Helpers for HTTP client setup. One builds a DefaultHttpClient that reuses a base client's
 * connection manager and parameters after registering an https scheme on the given port, backed by
 * a RestClientSSLSocketFactory over a TLS context. The other returns a trust manager backed by the
 * platform's default trust store.
 */
package com.galsavik.mhood.services.api.ssl;

import com.galsavik.mhood.services.api.network.RestClientSSLSocketFactory;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;

public class CommonSSLSocketFactory {

    public static DefaultHttpClient newDefaultHttpClient(HttpClient base, int port) {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            RestClientSSLSocketFactory factory = new RestClientSSLSocketFactory(ctx);
            ClientConnectionManager mgr = base.getConnectionManager();

            SchemeRegistry registry = mgr.getSchemeRegistry();
            // The registry belongs to the base client's connection manager, which the new client
            // shares, so the base client sees this https scheme too.
            registry.register(new Scheme("https", factory, port));

            return new DefaultHttpClient(mgr, base.getParams());
        } catch (Throwable t) {
            // Any failure, checked or not, propagates unchanged to the caller.
            throw sneakyThrow(t);
        }
    }

    public static TrustManager newTrustedManager() throws KeyStoreException, NoSuchAlgorithmException {
        // A null key store makes the factory use the system default trust store.
        return new CommonX509TrustManager(null);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original exception is thrown as is; the
        // RuntimeException return type only lets callers write throw to satisfy the compiler.
        throw (T) thrown;
    }
}
