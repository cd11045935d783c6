/*
 * Substituto (stub) da classe sun.misc.BASE64Decoder do Java 8, retirada
 * do JDK a partir do Java 9. Entrega o trabalho a java.util.Base64, que
 * passa por cima das quebras de linha.
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder extends CharacterDecoder {
	public byte[] decodeBuffer(String texto) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(texto);
		} catch (IllegalArgumentException iae) {
			throw new IOException(iae.getMessage());
		}
	}
}
