package ec.gob.sri.anexo.persistencia.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utilitarios de hash.
 */
public final class HashUtils {

	private HashUtils() {
	}

	/** MD5 de la cadena (UTF-8) en hexadecimal de 32 caracteres en minusculas. */
	public static String creaHashMD5(String cadena) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(cadena.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
