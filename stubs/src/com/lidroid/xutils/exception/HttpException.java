// A small stand-in for xUtils 2 (com.lidroid.xutils), written for this project: a failed request.
package com.lidroid.xutils.exception;

/**
 * No exception code is kept; the HTTP status appears only in the message, unlike xUtils.
 */
public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
