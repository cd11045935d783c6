/*
 * Checks FuncoesEstatisticas: random numbers stay within the lower-inclusive, upper-exclusive
 * bounds, and random words have the requested length.
 */
package criptografia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FuncoesEstatisticasTest {

	@Test
	void numerosAleatoriosFicamNosLimites() {
		// Repeating the draw 1000 times makes a value outside the range likely to show up;
		// numeroAleatorio(5, 8) may return only 5, 6 or 7.
		for (int i = 0; i < 1000; i++) {
			int numero = FuncoesEstatisticas.numeroAleatorio(10);
			assertTrue(numero >= 0 && numero < 10, "" + numero);
			numero = FuncoesEstatisticas.numeroAleatorio(5, 8);
			assertTrue(numero >= 5 && numero < 8, "" + numero);
		}
	}

	@Test
	void palavraAleatoriaTemOTamanhoPedido() {
		assertEquals(12, FuncoesEstatisticas.palavraAleatoria(12).length());
	}
}
