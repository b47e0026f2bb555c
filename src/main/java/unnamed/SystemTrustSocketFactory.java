/*
 * Socket factory for the Apache HTTP client that builds its sockets from its own SSLContext, not
 * from the keystore given to the constructor. That context uses the platform's default trust
 * managers and no client keys, so server certificates are checked against the system's trusted
 * roots. Both createSocket methods share the one context, and the layered form also runs the
 * superclass's hostname verifier.
 */
package unnamed;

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
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SystemTrustSocketFactory extends SSLSocketFactory
{

    public SystemTrustSocketFactory(KeyStore truststore)
        throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
    {
        // The truststore goes only to the superclass, and the sockets below do not use it.
        super(truststore);
        sslContext = SSLContext.getInstance("SSL");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null keystore makes the factory load the platform default trust store.
        tmf.init((KeyStore) null);
        TrustManager tms[] = tmf.getTrustManagers();
        // Null key managers mean no client certificate is offered, and a null random source means
        // the default one is used.
        sslContext.init(null, tms, null);
    }

    public Socket createSocket()
        throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException
    {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Throws when the host name does not match the server certificate, so a mismatched socket
        // is never returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    /**
     * Created once per factory in the constructor.
     */
    SSLContext sslContext;
}
