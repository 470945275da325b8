package com.elvitra;

/**
 * Hands decoding on to android.util.Base64.
 */
public class Base64 {

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}
}
