/*
 * Serves only as the holder of BytesDecoder; the outer class has no members of its own.
 */
package vn.evnedor.ecom.ggame.instances;

import java.io.IOException;

public class TextCodec {

	/**
	 * Stands where PbeDecryptor expects a text-to-bytes decoder. It decodes nothing: it hands back
	 * the text's own bytes.
	 */
	public static class BytesDecoder {
		/**
		 * Declares IOException only to match its callers, since Java always supports UTF-8.
		 */
		public byte[] decode(String text) throws IOException {
			return text.getBytes("UTF-8");
		}
	}
}
