/*
 * Sends a URL-encoded UTF-8 form POST to a fixed URL. download returns the raw response stream,
 * and execute reads that stream fully into a UTF-8 string and closes it. Parameters come as
 * alternating name and value items.
 */
package com.melvebex.weiqipei4s.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * UTF-8 表单 POST，参数为交替的 名, 值
 */
public class Post {
	private static final int TIMEOUT = 15000;
	private String url;

	public Post(String url) {
		this.url = url;
	}

	public String execute(Object... params) throws IOException {
		InputStream in = download(params);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public InputStream download(Object... params) throws IOException {
		StringBuilder body = new StringBuilder();
		// Example: ("a", 1, "b") encodes to a=1, since a trailing unpaired item fails the i + 1
		// test; String.valueOf turns null into "null".
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(String.valueOf(params[i]), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// Any status other than 200 throws, including other 2xx codes, so the caller never
		// receives that response's stream.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		// The caller owns this stream and must close it, as execute does.
		return conn.getInputStream();
	}
}
