/*
 * Substituto (stub) da classe sun.misc.BASE64Encoder do Java 8, retirada
 * do JDK a partir do Java 9. Entrega o trabalho a java.util.Base64, em linhas
 * de 76 caracteres.
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder extends CharacterEncoder {
	public String encodeBuffer(byte[] dados) {
		return Base64.getMimeEncoder().encodeToString(dados);
	}
}
