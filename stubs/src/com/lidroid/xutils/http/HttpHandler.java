// A small stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the handle of a
// request sent by HttpUtils (the app only keeps it).
package com.lidroid.xutils.http;

/**
 * Empty in this stub; the xUtils handler can cancel its request.
 */
public class HttpHandler<T> {
}
