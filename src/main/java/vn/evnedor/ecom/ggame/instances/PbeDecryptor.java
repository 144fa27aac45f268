/*
 * Decrypts password-protected text. It decodes the input from text to bytes with
 * TextCodec.BytesDecoder, decrypts them with a key derived from the password by PBEWithMD5AndDES,
 * and reads the result as UTF-8. Key derivation and the cipher parameters both use the salt and
 * iterations fields, which must match those used at encryption.
 */
package vn.evnedor.ecom.ggame.instances;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PbeDecryptor {
    /**
     * Rebuilt and reinitialised on every decrypt call; because it lives in the instance, threads
     * decrypting through one object share it.
     */
    Cipher cipher;
    // salt placeholder
    byte[] salt = { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    // Iteration count 
    int iterations = 19;

    public String decrypt(String password, String data)
            throws IOException, InvalidAlgorithmParameterException,
                   InvalidKeyException, NoSuchAlgorithmException,
                   InvalidKeySpecException, BadPaddingException,
                   IllegalBlockSizeException, NoSuchPaddingException
    {
        KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterations);
        SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
        // Prepare the parameter to the ciphers 
        AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt, iterations);
        // Create the cipher 
        cipher = Cipher.getInstance(key.getAlgorithm());
        // Initialize the cipher for decryption 
        cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
        TextCodec.BytesDecoder decoder = new TextCodec.BytesDecoder();

        // Decode the input and decrypt it
        byte[] encodedBytes = decoder.decode(data);
        // A wrong password or altered data usually surfaces here as BadPaddingException. Input
        // that is not a whole number of cipher blocks surfaces as IllegalBlockSizeException.
        byte[] enc = cipher.doFinal(encodedBytes);
        return new String(enc, "UTF-8");
    }

}
