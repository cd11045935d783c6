/*
 * Static helpers that hash text, build and check salted hash tokens, encrypt and decrypt with a
 * DES key, and save or load that key from a file. codificar draws an 8-character random word from
 * FuncoesEstatisticas, hashes the text joined to that word's Base64 form, and packs version, word
 * and hash into one Base64 string; compararTextoCodificado unpacks such a string and recomputes
 * the hash to check a candidate text. criptografar and decriptografar share one cipher
 * transformation, and a key written by gerarChave(String) is read back by recuperarChave(String).
 */
package criptografia;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;
import sun.misc.CharacterDecoder;
import sun.misc.CharacterEncoder;

public class Criptografia {
	private static final String ALGORITMO_RESUMO_DIGITAL_DEFAULT = "SHA-1";
	private static final String JCA_PROVEDOR_DEFAULT = "SUN";
	private static final String ALGORITMO_CRIPTOGRAFIA_DEFAULT = "DES/ECB/PKCS5Padding";
	private static final String ALGORITMO_GERACAO_CHAVE_SIMETRICA_DEFAULT = "DES";
	
	/**
	 * Returns null instead of throwing when the default algorithm or provider is unavailable,
	 * because the checked exception is caught and dropped.
	 */
	public static String calcularResumoDigital(String texto) {
		String resumoDigital = null;
		try {
			resumoDigital = calcularResumoDigital(texto, 
					ALGORITMO_RESUMO_DIGITAL_DEFAULT, JCA_PROVEDOR_DEFAULT);
		} catch (GeneralSecurityException gse) {			
		}
		return resumoDigital;		
	}
	
	public static String calcularResumoDigital(String texto,
			String algoritmo, String provedor)
			throws GeneralSecurityException {
		// ISO-8859-1 maps each byte to one char, so a 20-byte SHA-1 digest becomes a 20-char
		// string and getBytes(ISO_8859_1) restores the exact bytes.
		String resumoDigital = new String(
							resumoDigital(texto, algoritmo, provedor),
							StandardCharsets.ISO_8859_1);
		return resumoDigital;
	}
	
	public static String codificar(String texto) {
		String parte1 = "2";
		int tamanhoPalavraAleatoria = 8;
		String palavraAleatoria = FuncoesEstatisticas.palavraAleatoria(
										tamanhoPalavraAleatoria);
		// The random chars run from 0 to 254, so their bytes come from the platform default
		// charset, and chars above 127 may take more than one byte.
		String parte2 = converterB64(palavraAleatoria.getBytes());
		// The hash covers the Base64 text of the word, including any line breaks encodeBuffer
		// appends, and the checker hashes that same token text.
		byte[] resumoDigitalPalavra = resumoDigital(texto + parte2);				
		String parte3 = converterB64(resumoDigitalPalavra);		
		// Formato: $versao$palavraAleatoriaB64$resumoB64, tudo em Base64
		String palavraCompleta = "$" + parte1 + "$" + parte2 + "$" + parte3;
		// The inner parts are Base64 before the outer pass, so no part contains '$' and the
		// separator splits them back unambiguously.
		String textoCodificado = converterB64(palavraCompleta.getBytes());
		
		return textoCodificado;
	}
	
	
	/**
	 * Returns false when lengths differ; otherwise it stops at the first differing byte.
	 */
	private static boolean compararBytes(byte[] array1, byte[] array2) {
		if (array1.length != array2.length) {
			return false;
		}
		boolean comparacao = true;		
		for (int i = 0; i < array1.length; i++) {
			if (array1[i] != array2[i]) {
				comparacao = false;
				break;
			}
		}		
		return comparacao;
	}
	
	public static boolean compararTextoCodificado(String textoOriginal,
												String textoCodificado) {
		boolean comparacao = false;
		String textoAberto = new String(desconverterB64(textoCodificado));
		// StringTokenizer skips the empty token before the leading '$', so the first token is the
		// version "2".
		StringTokenizer tokens = new StringTokenizer(textoAberto,"$");
		String parte2;
		if (tokens.hasMoreTokens()) {
			// The version token is read only to move past it; its value does not affect the
			// result.
			String parte1 = tokens.nextToken();
		} else {
			throw new RuntimeException("Formato do texto incorreto");
		}
		if (tokens.hasMoreTokens()) {
			parte2 = tokens.nextToken();
		} else {
			throw new RuntimeException("Formato do texto incorreto");
		}
		if (tokens.hasMoreTokens()){	
			String parte3B64 = tokens.nextToken();
			byte[] parte3 = desconverterB64(parte3B64);
			// Reusing parte2 exactly as stored reproduces the hash input codificar used, so a
			// matching original text gives identical digest bytes.
			byte[] resumoDigitalPalavra = resumoDigital(textoOriginal + parte2);

			comparacao = compararBytes(resumoDigitalPalavra, parte3);
		} else {
			throw new RuntimeException("Formato do texto incorreto");
		}
		return comparacao;
	}
	
	public static String converterB64(byte[] texto) {
		String textoCodificado;
		CharacterEncoder codificador = new BASE64Encoder();		
		// encodeBuffer breaks output into lines with terminators, and desconverterB64's
		// decodeBuffer accepts that layout.
		textoCodificado = codificador.encodeBuffer(texto);
		return textoCodificado;
	}
	
	public static byte[] criptografar(String texto, SecretKey chave) 
	throws InvalidKeyException {
		byte[] textoCifrado;
		try {
			Cipher cifrador = Cipher.getInstance(ALGORITMO_CRIPTOGRAFIA_DEFAULT);
			cifrador.init(Cipher.ENCRYPT_MODE, chave);										
			// PKCS5 padding rounds up to the 8-byte DES block: a 5-byte text gives 8 cipher bytes,
			// and an 8-byte text gives 16.
			textoCifrado = cifrador.doFinal(texto.getBytes());
		} catch (NoSuchPaddingException nspe) {
			throw new RuntimeException(nspe.getMessage());
		} catch (NoSuchAlgorithmException nsae) {
			throw new RuntimeException(nsae.getMessage());
		} catch (BadPaddingException bpe) {
			throw new RuntimeException(bpe.getMessage());
		} catch (IllegalBlockSizeException ibse) {
			throw new RuntimeException(ibse.getMessage());
		}
		return textoCifrado;
	}
	
	public static String decriptografar(byte[] textoCifrado, SecretKey chave)
	throws InvalidKeyException {
		byte[] textoOriginal;
		try{
			Cipher cifrador = Cipher.getInstance(ALGORITMO_CRIPTOGRAFIA_DEFAULT); 
			cifrador.init(Cipher.DECRYPT_MODE, chave);
			// Input whose length is not a multiple of 8, or bad padding after decryption, ends up
			// as a RuntimeException carrying only the original message.
			textoOriginal = cifrador.doFinal(textoCifrado);																													
		} catch (NoSuchPaddingException nspe) {
			throw new RuntimeException(nspe.getMessage());
		} catch (NoSuchAlgorithmException nsae) {
			throw new RuntimeException(nsae.getMessage());
		} catch (BadPaddingException bpe) {
			throw new RuntimeException(bpe.getMessage());
		} catch (IllegalBlockSizeException ibse) {
			throw new RuntimeException(ibse.getMessage());
		}
		// Decodes with the platform default charset, matching criptografar's getBytes only when
		// both run with the same default.
		return new String(textoOriginal);
	}
	
	public static byte[] desconverterB64(String textoCodificado){
		byte[] texto = null;
		try {
			CharacterDecoder decodificador = new BASE64Decoder();
			texto = decodificador.decodeBuffer(textoCodificado);
		} catch (IOException ioe) {			
			throw new RuntimeException(ioe.getMessage());
		}
		return texto;
	}
	
	public static SecretKey gerarChave() {
		SecretKey resKey;
		try {
			KeyGenerator keygen = 
					KeyGenerator.getInstance(ALGORITMO_GERACAO_CHAVE_SIMETRICA_DEFAULT);															
			resKey = keygen.generateKey();	
		} catch (NoSuchAlgorithmException nsae) {
			throw new RuntimeException(nsae.getMessage());
		}		
		return resKey;
	}
	
	public static void gerarChave(String nomeArquivo) throws IOException {		
		// The file is opened and truncated before the key is generated, so a failure in gerarChave
		// leaves an empty file behind.
		FileOutputStream arquivo = new FileOutputStream(nomeArquivo);
		SecretKey chave = gerarChave();		
		try {
			arquivo.write(chave.getEncoded());		
		} finally {
			arquivo.close();
		}
	}
		
	public static SecretKey recuperarChave(byte[] bytesChave) {
		SecretKey chave = new SecretKeySpec(bytesChave, 
				ALGORITMO_GERACAO_CHAVE_SIMETRICA_DEFAULT);
		return chave;
	}
	
	public static SecretKey recuperarChave(String nomeArquivo)
	 throws IOException {
		
		FileInputStream arquivo = new FileInputStream(nomeArquivo);	
		// A single read of up to 200 bytes is enough for the raw key bytes written by
		// gerarChave(String).
		byte[] bytesChave = new byte[200]; 
		int tamanho = arquivo.read(bytesChave);
		arquivo.close();
		// On an empty file read returns -1, and SecretKeySpec then throws because the length is
		// negative.
		SecretKey chave = new SecretKeySpec(bytesChave, 0, tamanho, 
									ALGORITMO_GERACAO_CHAVE_SIMETRICA_DEFAULT);
		return chave;
	}
	
	public static byte[] resumoDigital(String texto) {
		byte[] resumoDigital = null;
		try {
			resumoDigital = resumoDigital(texto, 
					ALGORITMO_RESUMO_DIGITAL_DEFAULT, JCA_PROVEDOR_DEFAULT);
		} catch (GeneralSecurityException gse) {			
		}
		return resumoDigital;		
	}
	
	public static byte[] resumoDigital(String texto, String algoritmo,
										 String provedor)
			throws GeneralSecurityException {
		byte[] resumoDigital;
		MessageDigest messageDigest = 
				MessageDigest.getInstance(algoritmo, provedor);
		// getBytes uses the platform default charset, so the digest of non-ASCII text depends on
		// that setting.
		resumoDigital = messageDigest.digest(texto.getBytes());		
		return resumoDigital;
	}	
}
