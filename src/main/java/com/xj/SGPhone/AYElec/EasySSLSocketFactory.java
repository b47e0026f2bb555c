/*
 * Adapts the Apache HTTP client's SSLSocketFactory so its sockets come from a separate SSLContext
 * built with the platform's default trust managers, not from the key store passed to the
 * constructor. Both createSocket overloads take sockets from that context, and the layered one
 * also runs the hostname verifier set on this factory.
 */
package com.xj.SGPhone.AYElec;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class EasySSLSocketFactory extends SSLSocketFactory{
 
	/**
	 * Created as a field initializer before the constructor body initializes it; getInstance can
	 * throw NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("SSL");
	
    public EasySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        // Trust managers backed by the platform's default certificate store
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
         
        // With no key managers, no client certificate is offered; a null random source selects the
        // default.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket that the client connects itself.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // A name mismatch makes verify throw an IOException, so the socket is never returned to
        // the client.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
