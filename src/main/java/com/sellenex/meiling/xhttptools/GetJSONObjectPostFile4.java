package com.sellenex.meiling.xhttptools;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJSONObjectPostFile4 {
	private HttpHandler<String> handler;

	/**
	 * The POST starts inside the constructor; getHttpHandler returns the handler for the running
	 * request. Every param is sent as a UTF-8 body field, and the file as the part "file".
	 */
	public GetJSONObjectPostFile4(String url, HashMap<String, String> params,
			String fileUri, final GetJsonListener listener) {
		RequestParams requestParams = new RequestParams("utf-8");
		Set<Map.Entry<String, String>> set = params.entrySet();
		for (Map.Entry<String, String> entry : set) {
			requestParams.addBodyParameter(entry.getKey(), entry.getValue());
		}
		File file = new File(fileUri);
		Log.v("tupian", "----file1----"+file);
		requestParams.addBodyParameter("file", file);
		Log.v("tupian", "----file2----"+file);
		handler = SingleInstanceUtils.getHttpUtilsInstance().send(
				HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {

					public void onFailure(HttpException error, String msg) {
						listener.onFailed(error, msg);
					}

					public void onSuccess(ResponseInfo<String> result) {
						// A body that is not valid JSON reaches the listener as a failure.
						try {
							JSONObject jsonObject = new JSONObject(result.result);
							Log.v("tupian", "----file211111111111111111111----");
							listener.onSuccessed(jsonObject);
							Log.v("tupian", "----file222222222222222222222----");
						} catch (JSONException e) {
							listener.onFailed(new HttpException(e.toString(), e), e.toString());
						}

					}

				});
	}

	public HttpHandler<String> getHttpHandler() {
		return handler;
	}

}
