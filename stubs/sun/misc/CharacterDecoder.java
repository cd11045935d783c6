/*
 * Substituto (stub) da classe sun.misc.CharacterDecoder do Java 8, retirada
 * do JDK a partir do Java 9. So tem o membro que a Criptografia chama.
 */
package sun.misc;

import java.io.IOException;

public abstract class CharacterDecoder {
	public abstract byte[] decodeBuffer(String texto) throws IOException;
}
