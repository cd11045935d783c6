/*
 * Draws random integers from a shared SecureRandom and builds random strings from them for use as
 * salt words.
 */
package criptografia;

import java.security.SecureRandom;

public class FuncoesEstatisticas {
	private static final int MAX_UNICODE_CHAR = 255;
	private static final SecureRandom GERADOR = new SecureRandom();
	
	public static int numeroAleatorio(int maxValue) {
		double al = GERADOR.nextDouble();
		// Truncates toward zero, so a positive maxValue gives 0 to maxValue-1, for example
		// 0.999*10 gives 9.
		int val = (int)(al * maxValue);
		return val;
	}

	public static int numeroAleatorio(int minValue, int maxValue) {
		double al = GERADOR.nextDouble();
		// The upper bound is exclusive: (0, 255) yields 0 to 254.
		int val = (int)(al * (maxValue - minValue)) + minValue;
		return val;
	}
	
	public static String palavraAleatoria(int tamanho) {
		StringBuffer bufferPalavra = new StringBuffer();
		for (int i = 0; i < tamanho; i++) {
			// Each char is therefore in the range 0 to 254, which includes control characters.
			int numero = numeroAleatorio(0, MAX_UNICODE_CHAR);
			char caracter = (char)numero;
			bufferPalavra.append(caracter);
		}
		return bufferPalavra.toString();
	}
}
