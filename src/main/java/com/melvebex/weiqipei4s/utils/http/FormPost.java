/*
 * Builds a multipart/form-data body by hand. Each text parameter becomes its own part, then one
 * file part is streamed from the FormFile's input, then the closing boundary is written. The
 * response body is read fully and decoded as UTF-8. Any IOException is printed and turned into a
 * null return.
 */
package com.melvebex.weiqipei4s.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data POST：文本字段加一个文件
 */
public class FormPost {
	/**
	 * Nothing escapes this fixed boundary, so it must not occur inside any field value or inside
	 * the file content.
	 */
	private static final String BOUNDARY = "----MelveBexFormBoundary";

	/**
	 * @return 响应内容，失败时为 null
	 */
	public static String post(String url, Map<String, String> params, FormFile file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// Getting the output stream opens the connection, so every request property has to be
			// set before this line.
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (Map.Entry<String, String> entry : params.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.paramName
					+ "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.contentType + "\r\n\r\n")
					.getBytes("UTF-8"));
			copy(file.in, out);
			// A CRLF ends the file bytes, and the boundary followed by -- marks the end of the
			// whole body.
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Closes the source stream when done, so after post the FormFile's stream is used up and
	 * closed.
	 */
	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
	}
}
