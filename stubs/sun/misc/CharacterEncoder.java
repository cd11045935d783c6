/*
 * Substituto (stub) da classe sun.misc.CharacterEncoder do Java 8, retirada
 * do JDK a partir do Java 9. So tem o membro que a Criptografia chama.
 */
package sun.misc;

public abstract class CharacterEncoder {
	public abstract String encodeBuffer(byte[] dados);
}
