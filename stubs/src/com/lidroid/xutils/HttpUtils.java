// A small stand-in for xUtils 2 (com.lidroid.xutils), written for this project: sends requests on a
// thread pool with HttpURLConnection and answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static final int TIMEOUT = 15000;
	private ExecutorService executor = pool(3);
	private Charset charset = Charset.forName("UTF-8");

	private static ExecutorService pool(int size) {
		return Executors.newFixedThreadPool(size, r -> {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		});
	}

	public void configRequestThreadPoolSize(int size) {
		executor.shutdown();
		executor = pool(size);
	}

	public void configResponseTextCharset(String charsetName) {
		charset = Charset.forName(charsetName);
	}

	public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		Charset textCharset = charset;
		executor.execute(() -> {
			Handler main = new Handler(Looper.getMainLooper());
			try {
				String text = request(method, url, params, textCharset);
				main.post(() -> callBack.onSuccess(new ResponseInfo<>(text)));
			} catch (HttpException e) {
				main.post(() -> callBack.onFailure(e, e.getMessage()));
			}
		});
		// The handle this stub returns is not tied to the request, so it cannot cancel it, unlike
		// the xUtils handler, which can.
		return new HttpHandler<>();
	}

	private static String request(HttpRequest.HttpMethod method, String url, RequestParams params,
			Charset textCharset) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			if (params != null)
				params.writeTo(conn);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300)
				throw new HttpException(code + " " + conn.getResponseMessage());
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), textCharset);
			}
		} catch (IOException | RuntimeException e) {
			throw new HttpException(e.toString(), e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
