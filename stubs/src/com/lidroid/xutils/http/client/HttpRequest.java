// A small stand-in for xUtils 2 (com.lidroid.xutils), written for this project: request methods.
package com.lidroid.xutils.http.client;

/**
 * Only POST exists in this stub; xUtils also defines GET, PUT, DELETE and others.
 */
public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
