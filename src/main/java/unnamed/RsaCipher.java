/*
 * Encrypts a byte array with an RSA public key given in X.509 SubjectPublicKeyInfo encoding, using
 * PKCS#1 v1.5 padding. Every lookup, key or cipher failure reaches the caller as a checked
 * exception.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {

	public RsaCipher() {
	}

	public static byte[] rsaEncrypt(byte[] src, byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		X509EncodedKeySpec pk = new X509EncodedKeySpec(key);
		KeyFactory f = KeyFactory.getInstance("RSA");
		PublicKey k = f.generatePublic(pk);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, k);
		// One RSA block only: input may be at most the key size in bytes minus 11, e.g. 117 bytes
		// for a 1024-bit key, otherwise IllegalBlockSizeException is thrown.
		return cipher.doFinal(src);
	}
}
