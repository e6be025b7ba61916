/*
 * X509 trust manager that wraps the first trust manager produced by the platform's default
 * TrustManagerFactory for a given key store. It forwards client checks, server checks and issuer
 * lookups to that delegate unchanged.
 */
package com.galsavik.mhood.services.api.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CommonX509TrustManager implements X509TrustManager {
    private X509TrustManager delegate = null;
    public CommonX509TrustManager(KeyStore protectionKeyStore) throws KeyStoreException, NoSuchAlgorithmException {
        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory factory = TrustManagerFactory.getInstance(algorithm);
        // A null key store makes the factory load the system default trust anchors.
        factory.init(protectionKeyStore);
        TrustManager[] trustmanagers = factory.getTrustManagers();
        if(trustmanagers.length == 0) {
          throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first manager is used, and if it is not an X509TrustManager this cast throws
        // ClassCastException.
        delegate = (X509TrustManager)trustmanagers[0];
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      // Throws CertificateException when the delegate rejects the chain; no checks are added here
      // beyond the delegate's.
      delegate.checkClientTrusted(chain, authType);
    }
    
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      delegate.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
      return delegate.getAcceptedIssuers();
    }
}
