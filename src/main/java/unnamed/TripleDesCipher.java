/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode with PKCS5 padding. Both
 * directions turn the raw key bytes into a key through buildKey and create a new Cipher for each
 * call, so calls share no state.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDesCipher {
	private static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";

	public TripleDesCipher() {
	}
	
	private static Key buildKey(byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
    	// DESedeKeySpec needs at least 24 key bytes and uses only the first 24; a shorter array
    	// throws InvalidKeyException.
    	DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory f = SecretKeyFactory.getInstance("DESede");
        return f.generateSecret(spec);
    }

    public static byte[] decrypt(byte[] src, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key k = buildKey(key);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, k);
        // Input must be a multiple of 8 bytes; a wrong key or damaged data usually shows up as
        // BadPaddingException.
        return cipher.doFinal(src);
    }
    
    public static byte[] encrypt(byte[] src, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key k = buildKey(key);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, k);
        // Output is padded up to the next multiple of 8 bytes and always grows by at least one
        // byte: 10 bytes become 16, and 16 become 24.
        return cipher.doFinal(src);
    }
}
