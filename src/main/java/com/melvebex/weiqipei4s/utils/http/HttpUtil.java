/*
 * Downloads a URL into a file on the calling thread and throws IOException for any status other
 * than 200. An optional callback receives progress. With a known length it fires each time the
 * percentage enters a new 5% step. When the length is unknown it fires once at the end, with the
 * byte count as both sizes.
 */
package com.melvebex.weiqipei4s.utils.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在调用线程中下载文件
 */
public class HttpUtil {

	public interface IDownloadCallback {
		void onProgress(long currentSize, long totalSize);
	}

	public static void downloadFile(String url, File dest, IDownloadCallback callback) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		long total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(dest);
		try {
			byte[] buf = new byte[8192];
			long current = 0;
			int lastPercent = -1;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				current += n;
				// lastPercent starts at -1 and -1/5 is 0 in Java, so steps 0–4% match it and the
				// first callback comes at 5%; with total 1000, 130 bytes gives 13%, step 2.
				int percent = total > 0 ? (int) (current * 100 / total) : 0;
				// 每增加 5% 通知一次
				if (callback != null && total > 0 && percent / 5 != lastPercent / 5) {
					lastPercent = percent;
					callback.onProgress(current, total);
				}
			}
			if (callback != null && total <= 0) {
				callback.onProgress(current, current);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
