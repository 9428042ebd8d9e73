/*
 * Turns a text into the Base64 ciphertext that the payment certificate body is sent as. One
 * instance is shared, and each call makes its own Cipher.
 */
package com.dordatec.mellera.v3.tools.encryption.aes;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the payment certificate body: AES/CBC/PKCS5Padding over the UTF-8 text with the
 * key and IV below, sent as Base64 without line breaks.
 */
public class AESOperator {
	private static final String KEY = "kindergartenpay1";
	private static final String IV = "0102030405060708";
	private static final AESOperator INSTANCE = new AESOperator();

	public static AESOperator getInstance() {
		return INSTANCE;
	}

	public String encrypt(String text) throws Exception {
		// A Cipher keeps state between calls, so making a new one each time lets encrypt run from
		// several threads at once.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The key text's UTF-8 bytes are used directly as the AES key, so they must stay 16, 24 or
		// 32 bytes long, and the IV bytes must be 16. The text must not be null.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(IV.getBytes("UTF-8")));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
