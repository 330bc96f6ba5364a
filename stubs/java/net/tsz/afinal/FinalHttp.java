// Stand-in for afinal's HTTP client (not served by any registry; the real one is built on
// org.apache.http, which the Android runtime here lacks): an asynchronous UTF-8 form POST with
// HttpURLConnection, answering on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	private int retryCount;

	private int timeout = 10000;

	public void configRequestExecutionRetryCount(int count) {
		retryCount = Math.max(0, count);
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public <T> void post(final String url, AjaxParams params, final AjaxCallBack<T> callBack) {
		final String form = params == null ? "" : params.getParamString();
		final int tries = retryCount + 1;
		final int wait = timeout;
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				String body = null;
				int status = 0;
				IOException error = null;
				for (int i = 0; i < tries; i++) {
					error = null;
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						try {
							conn.setConnectTimeout(wait);
							conn.setReadTimeout(wait);
							conn.setRequestMethod("POST");
							conn.setDoOutput(true);
							conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
							byte[] bytes = form.getBytes("UTF-8");
							conn.setFixedLengthStreamingMode(bytes.length);
							OutputStream out = conn.getOutputStream();
							out.write(bytes);
							out.close();
							status = conn.getResponseCode();
							if (status >= 200 && status < 300) {
								body = read(conn.getInputStream());
							}
						} finally {
							conn.disconnect();
						}
						break;
					} catch (IOException e) {
						error = e;
					}
				}
				final String answer = body;
				final int code = status;
				final IOException failure = error;
				main.post(new Runnable() {
					@SuppressWarnings("unchecked")
					public void run() {
						if (answer != null) {
							callBack.onSuccess((T) answer);
						} else if (failure != null) {
							callBack.onFailure(failure, code, String.valueOf(failure.getMessage()));
						} else {
							callBack.onFailure(new IOException("HTTP " + code), code, "HTTP " + code);
						}
					}
				});
			}
		}, "FinalHttp").start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

}
