package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

	/**
	 * Encrypts the plain text using the shared key.
	 * 
	 * @param plainText
	 *            plain text to be encrypted
	 * @param sharedKey
	 *            shared secret key
	 * @return Base64 encoded string
	 * @throws UnsupportedEncodingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String encrypt(String plainText, String sharedKey)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		byte[] b = new byte[8];

		IvParameterSpec iv = new IvParameterSpec(b);

		byte[] k = Base64.decode(sharedKey);

		SecretKeySpec skey = new SecretKeySpec(k, "DES");

		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skey, iv);

		byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));

		return Base64.encode(encrypted);
	}

	/**
	 * Decrypts a text using the shared key.
	 * 
	 * @param cipherText
	 *            the text to be decrypted
	 * @param sharedKey
	 *            shared secret key
	 * @return deciphered text
	 * @throws UnsupportedEncodingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String decrypt(String cipherText, String sharedKey)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		byte[] message = Base64.decode(cipherText);
		byte[] b = new byte[8];

		IvParameterSpec iv = new IvParameterSpec(b);

		byte[] k = Base64.decode(sharedKey);

		SecretKeySpec skey = new SecretKeySpec(k, "DES");

		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

		cipher.init(Cipher.DECRYPT_MODE, skey, iv);

		byte[] plainText = cipher.doFinal(message);

		return new String(plainText, "UTF-8");
	}

}
