// A small stand-in for xUtils 2 (com.lidroid.xutils), written for this project: names a cache file
// by the md5 of its url.
package com.lidroid.xutils.cache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5FileNameGenerator {
	/** The md5 of key as 32 lowercase hex digits. */
	public String generate(String key) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
