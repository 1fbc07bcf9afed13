// A small stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the body fields of
// a request, sent url-encoded, or as multipart/form-data once a file has been added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only body fields are taken here, with no headers or query-string parameters as in xUtils;
 * writeTo belongs to this stub, where xUtils builds an HTTP entity instead.
 */
public class RequestParams {
	private final Charset charset;
	private final List<Map.Entry<String, Object>> fields = new ArrayList<>();
	private boolean hasFile;

	public RequestParams(String charset) {
		this.charset = Charset.forName(charset);
	}

	public void addBodyParameter(String name, String value) {
		fields.add(new SimpleEntry<>(name, value));
	}

	public void addBodyParameter(String name, File file) {
		fields.add(new SimpleEntry<>(name, file));
		hasFile = true;
	}

	/** Sets the content type of conn and writes the body. */
	public void writeTo(HttpURLConnection conn) throws IOException {
		conn.setDoOutput(true);
		if (!hasFile) {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, Object> f : fields) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(f.getKey(), charset));
				if (f.getValue() != null)
					body.append('=').append(URLEncoder.encode((String) f.getValue(), charset));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset.name());
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes(charset));
			}
			return;
		}
		String boundary = "----StandInBoundary" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = conn.getOutputStream()) {
			for (Map.Entry<String, Object> f : fields) {
				StringBuilder head = new StringBuilder("--").append(boundary)
						.append("\r\nContent-Disposition: form-data; name=\"").append(f.getKey()).append('"');
				if (f.getValue() instanceof File file)
					head.append("; filename=\"").append(file.getName())
							.append("\"\r\nContent-Type: application/octet-stream");
				out.write(head.append("\r\n\r\n").toString().getBytes(charset));
				if (f.getValue() instanceof File file)
					Files.copy(file.toPath(), out);
				else if (f.getValue() != null)
					out.write(((String) f.getValue()).getBytes(charset));
				out.write("\r\n".getBytes(charset));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(charset));
		}
	}
}
