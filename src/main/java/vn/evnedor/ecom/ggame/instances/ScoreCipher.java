/*
 * Turns a string into AES ciphertext and back with one fixed key, and converts the ciphertext
 * bytes to and from hex text for sending. A caller encrypts and then encodes, and reverses this
 * with decode and then decrypt.
 */
package vn.evnedor.ecom.ggame.instances;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the scores and prizes the games send: AES/ECB/PKCS5Padding keyed by a 16-character key,
 * written as lower-case hex.
 */
public class ScoreCipher {
	private final SecretKeySpec key;

	public ScoreCipher(String key16) {
		try {
			// AES needs a 16, 24 or 32 byte key, and Cipher.init rejects any other length. Sixteen
			// ASCII characters give 16 bytes (AES-128), but a non-ASCII character takes more than
			// one UTF-8 byte.
			key = new SecretKeySpec(key16.getBytes("UTF-8"), "AES");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] encrypt(String plain) throws Exception {
		// A new Cipher is built for every call, so no cipher state carries over between calls.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(plain.getBytes("UTF-8"));
	}

	public String decrypt(byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(data), "UTF-8");
	}

	public static String encode(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// The mask turns the signed byte into 0 to 255, so a byte of -1 prints as "ff" and 10
			// prints as "0a".
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}

	public static byte[] decode(String hex) {
		// Each pair of hex digits gives one byte, so "0aff" becomes {10, -1}. An odd last
		// character is dropped, and a non-hex pair makes parseInt throw NumberFormatException.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
