/*
 * Runs the Criptografia helpers on the first argument: it encodes the text and checks it against
 * itself and a changed copy, writes a DES key to a temporary file and reads it back to encrypt and
 * decrypt, and prints a Base64 SHA-1 digest.
 */
package exemplo;

import java.io.File;

import javax.crypto.SecretKey;

import criptografia.Criptografia;

public class Exemplo {
	public static void main(String[] args) throws Exception {
		// At least one argument is required, or indexing args throws before anything is printed.
		String texto = args[0];
		String codificado = Criptografia.codificar(texto);
		System.out.println("Codificado: " + codificado);
		System.out.println("Confere com o texto: "
				+ Criptografia.compararTextoCodificado(texto, codificado));
		System.out.println("Confere com outro texto: "
				+ Criptografia.compararTextoCodificado(texto + "!", codificado));

		// The temporary file only gives gerarChave a path to write to, and it is removed once the
		// key has been used.
		File arquivo = File.createTempFile("chave", ".des");
		Criptografia.gerarChave(arquivo.getPath());
		SecretKey chave = Criptografia.recuperarChave(arquivo.getPath());
		byte[] cifrado = Criptografia.criptografar(texto, chave);
		System.out.println("Cifrado (Base64): " + Criptografia.converterB64(cifrado));
		System.out.println("Decifrado: " + Criptografia.decriptografar(cifrado, chave));
		arquivo.delete();

		System.out.println("SHA-1 (Base64): "
				+ Criptografia.converterB64(Criptografia.resumoDigital(texto)));
	}
}
