/*
 * JUnit tests that pin the observable behaviour of Criptografia: digests checked against known hex
 * values, the "$2$…$…" encoded form and its comparison, Base64 round trips across line breaks, and
 * DES keys kept in files and used to encrypt. Each test builds its own inputs, so they share no
 * state and can run in any order.
 */
package criptografia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.SecretKey;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CriptografiaTest {

	/**
	 * Zero-pads to two hex digits per byte so that leading zero bytes survive. For example, {0x00,
	 * 0x0f} becomes BigInteger 15, which "%04x" prints as "000f".
	 */
	private static String hexa(byte[] bytes) {
		return String.format("%0" + (bytes.length * 2) + "x", new BigInteger(1, bytes));
	}

	@Test
	void resumoDigitalCalculaSha1EOutrosAlgoritmos() throws Exception {
		byte[] sha1 = Criptografia.resumoDigital("abc");
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hexa(sha1));
		assertArrayEquals(sha1, Criptografia.calcularResumoDigital("abc")
				.getBytes(StandardCharsets.ISO_8859_1));
		assertEquals("900150983cd24fb0d6963f7d28e17f72",
				hexa(Criptografia.resumoDigital("abc", "MD5", "SUN")));
	}

	@Test
	void resumoDigitalComAlgoritmoDesconhecidoFalha() {
		assertThrows(GeneralSecurityException.class,
				() -> Criptografia.calcularResumoDigital("abc", "SHA-999", "SUN"));
	}

	@Test
	void codificarUsaFormatoComPalavraAleatoria() {
		String codificado = Criptografia.codificar("segredo");
		String aberto = new String(Criptografia.desconverterB64(codificado));
		// The decoded text must be "$2$", then a non-empty run without '$', then '$', then another
		// non-empty run.
		assertTrue(aberto.matches("(?s)\\$2\\$[^$]+\\$[^$]+"), aberto);
		// Encoding the same text twice must give different results.
		assertNotEquals(codificado, Criptografia.codificar("segredo"));
	}

	@Test
	void compararTextoCodificadoConfereOTexto() {
		String codificado = Criptografia.codificar("coração ação");
		assertTrue(Criptografia.compararTextoCodificado("coração ação", codificado));
		assertFalse(Criptografia.compararTextoCodificado("coracao acao", codificado));
	}

	@Test
	void compararTextoForaDoFormatoFalha() {
		// Each of these lacks the full "$2$…$…" shape, so the comparison must throw with exactly
		// this message.
		for (String aberto : new String[] {"", "$2", "$2$c2Fs"}) {
			String codificado = Criptografia.converterB64(aberto.getBytes());
			RuntimeException erro = assertThrows(RuntimeException.class,
					() -> Criptografia.compararTextoCodificado("x", codificado));
			assertEquals("Formato do texto incorreto", erro.getMessage());
		}
	}

	@Test
	void base64IdaEVoltaEmVariasLinhas() {
		// The 300 bytes cover the values 0 to 255 and then wrap to 0 to 43. That gives 400 Base64
		// characters, more than one 76-character line, so the output must contain a newline. The
		// short "abc" case shows that a single line comes out without one.
		byte[] dados = new byte[300];
		for (int i = 0; i < dados.length; i++) {
			dados[i] = (byte) i;
		}
		String texto = Criptografia.converterB64(dados);
		assertTrue(texto.contains("\n"));
		assertEquals("YWJj", Criptografia.converterB64("abc".getBytes()));
		assertArrayEquals(dados, Criptografia.desconverterB64(texto));
	}

	@Test
	void chaveGravadaEmArquivoELidaDeVolta(@TempDir Path pasta) throws Exception {
		SecretKey chave = Criptografia.gerarChave();
		assertEquals("DES", chave.getAlgorithm());
		// A DES key is encoded as 8 bytes.
		assertEquals(8, chave.getEncoded().length);

		String arquivo = pasta.resolve("chave.des").toString();
		Criptografia.gerarChave(arquivo);
		byte[] gravada = Files.readAllBytes(Path.of(arquivo));
		// The file holds exactly the encoded key bytes.
		assertArrayEquals(gravada, Criptografia.recuperarChave(arquivo).getEncoded());
		assertEquals(Criptografia.recuperarChave(gravada),
				Criptografia.recuperarChave(arquivo));
	}

	@Test
	void criptografarEDecriptografar() throws Exception {
		SecretKey chave = Criptografia.gerarChave();
		byte[] cifrado = Criptografia.criptografar("texto às claras", chave);
		// DES works on 8-byte blocks, so the ciphertext length is a multiple of 8.
		assertEquals(0, cifrado.length % 8);
		assertEquals("texto às claras", Criptografia.decriptografar(cifrado, chave));
	}

	@Test
	void chaveDeTamanhoErradoFalha() {
		// A 5-byte key is built without error but is rejected with InvalidKeyException as soon as
		// it is used to encrypt or decrypt.
		SecretKey chave = Criptografia.recuperarChave(new byte[5]);
		assertThrows(InvalidKeyException.class,
				() -> Criptografia.criptografar("texto", chave));
		assertThrows(InvalidKeyException.class,
				() -> Criptografia.decriptografar(new byte[8], chave));
	}
}
