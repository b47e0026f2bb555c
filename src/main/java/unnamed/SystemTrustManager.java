/*
 * Delegates server certificate checks to the platform's default X509 trust manager, looked up
 * afresh on every check, and fails with CertificateException when none can be obtained; owner only
 * records the socket factory that created this manager.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 服务端证书交由系统默认的 TrustManager 校验。
 */
class SystemTrustManager implements X509TrustManager {

	final SystemTrustSocketFactory owner;

	SystemTrustManager(SystemTrustSocketFactory socketFactory) {
		owner = socketFactory;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType){
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		X509TrustManager systemManager = systemTrustManager();
		if (systemManager == null) {
			throw new CertificateException("no system trust manager");
		}
		systemManager.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	// 取系统默认的证书校验器
	private static X509TrustManager systemTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificates;
			// the first X509TrustManager it returns is used, and a GeneralSecurityException yields
			// null.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
}
