// Stand-in for the zcx helper library's GET request (not served by any registry): a request class
// is a subclass whose public fields are the parameters. Sent with HttpURLConnection to the
// @HttpServer root + the @HttpInlet path; the JSON answer goes to parser() on the main thread, then
// to the callback.
package com.zcx.helper.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AsyGet<T> {

	private static final String TAG = "AsyGet";

	private static final int TIMEOUT = 15000;

	protected String TOAST;

	boolean post;

	private final AsyCallBack<T> callBack;

	public AsyGet(AsyCallBack<T> callBack) {
		this.callBack = callBack;
	}

	// Request classes override this; the base has no answer, so the call ends in onFail.
	protected T parser(JSONObject jo) throws Exception {
		return null;
	}

	public void execute(Context context, boolean showDialog) {
		execute(context, showDialog, 0);
	}

	public void execute(final Context context, final boolean showDialog, final int type) {
		// The caller may rewrite the fields and execute again while this call runs.
		final String url = url();
		final String params = params();
		final Handler main = new Handler(Looper.getMainLooper());
		Runnable start = new Runnable() {
			public void run() {
				TOAST = "";
				ProgressDialog dialog = null;
				if (showDialog) {
					try {
						dialog = ProgressDialog.show(context, null, "加载中...", true, false);
					} catch (RuntimeException e) {
						Log.w(TAG, "no wait dialog", e);
					}
				}
				try {
					callBack.onStart(type);
				} catch (Exception e) {
					Log.e(TAG, "onStart failed", e);
				}
				final ProgressDialog shown = dialog;
				new Thread(new Runnable() {
					public void run() {
						String body = null;
						IOException error = null;
						try {
							body = send(url, params);
						} catch (IOException e) {
							error = e;
						}
						final String answer = body;
						final IOException failure = error;
						main.post(new Runnable() {
							public void run() {
								finish(answer, failure, type, shown);
							}
						});
					}
				}, TAG).start();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			start.run();
		} else {
			main.post(start);
		}
	}

	private void finish(String body, IOException error, int type, ProgressDialog dialog) {
		T result = null;
		if (error != null) {
			Log.w(TAG, "request failed", error);
			TOAST = "网络连接失败";
		} else {
			try {
				result = parser(new JSONObject(body));
			} catch (Exception e) {
				// Not JSON, or the parser threw.
				Log.w(TAG, "bad answer: " + body, e);
				TOAST = "数据解析失败";
			}
		}
		try {
			if (result != null) {
				callBack.onSuccess(TOAST, type, result);
			} else {
				callBack.onFail(TOAST, type);
			}
		} catch (Exception e) {
			Log.e(TAG, "callback failed", e);
		}
		try {
			callBack.onEnd(TOAST, type);
		} catch (Exception e) {
			Log.e(TAG, "onEnd failed", e);
		}
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				Log.w(TAG, "dialog gone", e);
			}
		}
	}

	private String send(String url, String params) throws IOException {
		boolean hasQuery = !post && params.length() > 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(hasQuery ? url + "?" + params : url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (post) {
				byte[] form = params.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(form.length);
				OutputStream out = conn.getOutputStream();
				out.write(form);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private String url() {
		HttpServer server = find(HttpServer.class);
		HttpInlet inlet = find(HttpInlet.class);
		return (server == null ? "" : server.value()) + (inlet == null ? "" : inlet.value());
	}

	private <A extends Annotation> A find(Class<A> type) {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			A a = c.getAnnotation(type);
			if (a != null) {
				return a;
			}
		}
		return null;
	}

	// The public instance fields of the request classes below AsyGet, base classes first.
	private String params() {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> c = getClass(); c != null && c != AsyGet.class && c != AsyPost.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (Class<?> c : classes) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (!Modifier.isPublic(m) || Modifier.isStatic(m)) {
						continue;
					}
					Object value = f.get(this);
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(f.getName(), "UTF-8")).append('=');
					sb.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

}
