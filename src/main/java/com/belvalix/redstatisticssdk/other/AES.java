package com.belvalix.redstatisticssdk.other;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密（设备信息），输出URL安全的Base64（不换行）
 */
public class AES {
	// The SDK's own fixed key: a placeholder, the gateway that reads these fields holds the same one.
	private static final byte[] KEY = "belvalix_sdk_key".getBytes();
	
	/**
	 * URL-safe Base64 without line breaks, so the text can go into a query string as it is.
	 */
	public String encrypt(byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return Base64.encodeToString(cipher.doFinal(data), Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
