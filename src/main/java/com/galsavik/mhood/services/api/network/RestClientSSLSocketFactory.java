/*
 * Socket factory for Apache HttpClient that makes TLS sockets from its own SSLContext instead of
 * the parent's. That context is initialised with the trust manager from
 * CommonSSLSocketFactory.newTrustedManager. Layered sockets are checked against the inherited
 * hostname verifier before being returned.
 */
package com.galsavik.mhood.services.api.network;

import com.galsavik.mhood.services.api.ssl.CommonSSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class RestClientSSLSocketFactory extends SSLSocketFactory {

    /**
     * The SSLContext constructor replaces this instance with the one passed in.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public RestClientSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
	    KeyManagementException, KeyStoreException, UnrecoverableKeyException {
	super(truststore);
	sslContext.init(null, new TrustManager[] { CommonSSLSocketFactory.newTrustedManager() }, null);
    }

    public RestClientSSLSocketFactory(SSLContext context) throws KeyManagementException,
    KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException {
	super((KeyStore) null);
	sslContext = context;
	// The passed context is initialised again here, using default key managers and random source
	// with this trust manager.
	sslContext.init(null, new TrustManager[] { CommonSSLSocketFactory.newTrustedManager() }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
	    throws IOException {
	SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	// A host mismatch makes the verifier throw, so the socket is not returned.
	getHostnameVerifier().verify(host, sslSocket);
	return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
	// Returns an unconnected socket from the same context; no hostname check happens here.
	return sslContext.getSocketFactory().createSocket();
    }

}
