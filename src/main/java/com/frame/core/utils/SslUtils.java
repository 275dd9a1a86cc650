/*
 * Builds TLS 1.2 socket factories and SSL contexts, either from the platform default trust store
 * or from key store streams passed in. getHttpsSslSocketFactory returns an SslParams holding a
 * socket factory together with the X509TrustManager it was built from. The two SSLContext methods
 * return a bare context, and the LAN one also loads a PKCS12 client certificate. Failures are
 * logged through LogUtils and not thrown: the SslParams methods leave fields null, and the context
 * methods return null. mTrustManager is built once when the class loads and is shared by the
 * no-argument factory.
 */
package com.frame.core.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
    public static final String TAG = "SslUtils";


    /**
     * These are algorithm and key store type names for the JCA getInstance calls. "BKS" is a
     * Bouncy Castle key store format that Android supports.
     */
    public final static String CLIENT_KEY_MANAGER = "X509";
    public final static String CLIENT_KEY_P12 = "PKCS12";
    public final static String CLIENT_TRUST_MANAGER = "X509";
    public final static String CLIENT_TRUST_KEYSTORE = "BKS";
    public final static String CLIENT_AGREEMENT = "TLSv1.2";

    /**
     * Static fields start in order, so this runs defaultTrustManagers() once at class load, after
     * the constants above.
     */
    public static final TrustManager[] mTrustManager = defaultTrustManagers();

    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's installed CA certificates. If
            // this fails the array is empty, so chooseTrustManager later finds nothing and returns
            // null.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            LogUtils.e(TAG, "defaultTrustManagers()" + e.toString());
            return new TrustManager[0];
        }
    }

    /**
     * This holds results only; either field may be null when building failed, so callers must
     * check it before use.
     */
    public static class SslParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Returns the first X509TrustManager in array order, or null if there is none; a null array
     * throws NullPointerException.
     */
    public static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    public static SslParams getHttpsSslSocketFactory() {
        SslParams sslParams = new SslParams();
        try {
            SSLContext sc = SSLContext.getInstance(CLIENT_AGREEMENT);
            // Null key managers mean no client certificate is offered, and the shared default
            // trust managers check the server.
            sc.init(null, mTrustManager, new SecureRandom());
            sslParams.sSLSocketFactory = sc.getSocketFactory();
            sslParams.trustManager = chooseTrustManager(mTrustManager);
        } catch (Exception e) {
            LogUtils.e(TAG, "getHttpsSslSocketFactory()" + e.toString());
        }
        return sslParams;
    }


    /**
     * getHttpsSslSocketFactory
     *
     * @param bksFile InputStream
     * @param psw     String
     * @return sSLSocketFactory
     */
    public static SslParams getHttpsSslSocketFactory(InputStream bksFile, String psw) {
        SslParams sslParams = new SslParams();
        try {

            SSLContext sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);
            KeyStore clientKeyStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
            // The stream is read as a BKS trust store opened with psw. A null psw throws inside
            // the try and is logged like any other failure.
            clientKeyStore.load(bksFile, psw.toCharArray());
            trustManagerFactory.init(clientKeyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The context trusts only the certificates in this store, not the system CAs, and
            // presents no client certificate. The null random source means the provider default is
            // used.
            sslContext.init(null, trustManagers, null);

            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = chooseTrustManager(trustManagers);

        } catch (Exception e) {
            LogUtils.e(TAG, "getHttpsSslSocketFactory()" + e.toString());
            // The stream is closed only on failure; after success it stays open, and the caller
            // must close it.
            StreamUtil.closeStream(bksFile);
        }
        return sslParams;
    }


    /**
     * getWanSocketSslContext
     *
     * @param bksFile InputStream
     * @param psw     String
     * @return sslContext
     */
    public static SSLContext getWanSocketSslContext(String psw, InputStream bksFile) {
        // Password comes first here, unlike the other methods. Any failure, including a missing
        // TLSv1.2 provider or a key store that does not load, gives null.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
            TrustManagerFactory clientTrustManagerFactory = TrustManagerFactory
                    .getInstance(CLIENT_TRUST_MANAGER);

            KeyStore keyStoreTrust = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
            keyStoreTrust.load(bksFile, psw.toCharArray());
            clientTrustManagerFactory.init(keyStoreTrust);
            sslContext.init(null, clientTrustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            LogUtils.e(TAG, "getWanSocketSslContext()" + e.toString());
            sslContext = null;
        } finally {
            // The stream is closed whether or not loading worked, so the caller must not reuse it.
            StreamUtil.closeStream(bksFile);
        }

        return sslContext;
    }

    /**
     * getLanSocketSslContext
     *
     * @param cerIS  InputStream
     * @param bksIS  InputStream
     * @param cerPsw String
     * @param bksPsw String
     * @return sslContext
     */
    public static SSLContext getLanSocketSslContext(InputStream cerIS, InputStream bksIS, String cerPsw, String bksPsw) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(CLIENT_KEY_MANAGER);
            KeyStore ks = KeyStore.getInstance(CLIENT_KEY_P12);
            // The same cerPsw both opens the PKCS12 file and unlocks its private key, so both must
            // share one password.
            ks.load(cerIS, cerPsw.toCharArray());
            keyManagerFactory.init(ks, cerPsw.toCharArray());

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);
            KeyStore ts = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
            ts.load(bksIS, bksPsw.toCharArray());
            trustManagerFactory.init(ts);
            // Client key managers plus the BKS trust managers give mutual TLS. The client proves
            // itself with the PKCS12 certificate and accepts only servers that the BKS store
            // trusts.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

        } catch (Exception e) {
            LogUtils.e(TAG, "getLanSocketSslContext()" + e.toString());
            sslContext = null;
        } finally {
            // Both streams are closed in every case, even when only the first one loaded.
            StreamUtil.closeStream(cerIS);
            StreamUtil.closeStream(bksIS);
        }
        return sslContext;
    }
}
