// Stand-in for the app's backend, which can't be had: the HTTP transport (proxy-form requests, routing by path, JSON envelope, uploads).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend replacement. Requests arrive in proxy form (the app's hosts are kept and the JVM's
 * http.proxyHost/http.proxyPort point at this server), so routing uses the path only.
 */
public class Backend {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** The in-memory state; tests read it directly. */
	public final Store store;
	private final Api api;
	private final HttpServer server;
	private final ExecutorService pool;

	private Backend(int port) throws IOException {
		store = Store.load();
		api = new Api(store);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::serve);
	}

	/** Starts a server on the port (0 = ephemeral). */
	public static Backend start(int port) throws IOException {
		Backend b = new Backend(port);
		b.server.start();
		return b;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Backend b = start(port);
		System.out.println("backend listening on port " + b.port());
		Thread.currentThread().join();
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			path = path == null ? "/" : path.replaceAll("/{2,}", "/");
			if (path.startsWith("/home/")) {
				Req req = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
				String[] parts = path.substring(1).split("/");
				JsonObject reply = parts.length >= 3 ? api.handle(parts[1], parts[2], req) : Api.envelope(0, "接口不存在", null);
				send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else {
				readAll(ex.getRequestBody());
				Store.Upload up = store.file(path);
				if (up == null) {
					send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, up.type, up.bytes);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(Api.envelope(0, "服务器错误", null)).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
		if (!head && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** One request's parameters: query string, urlencoded body and multipart fields and files. */
	static class Req {
		final Map<String, String> params = new LinkedHashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();

		Req(String rawQuery, String contentType, byte[] body) {
			if (rawQuery != null) {
				form(rawQuery);
			}
			String ct = contentType == null ? "" : contentType.toLowerCase();
			if (ct.startsWith("multipart/form-data")) {
				multipart(body, boundary(contentType));
			} else if (body.length > 0 && !ct.startsWith("application/json")) {
				form(new String(body, StandardCharsets.UTF_8));
			}
		}

		/** Parameters built in code (tests, internal calls). */
		Req(Map<String, String> p) {
			params.putAll(p);
		}

		String get(String k) {
			String v = params.get(k);
			return v == null ? "" : v.trim();
		}

		boolean has(String k) {
			return params.containsKey(k);
		}

		int integer(String k, int dflt) {
			try {
				return Integer.parseInt(get(k));
			} catch (NumberFormatException e) {
				try {
					return (int) Math.round(Double.parseDouble(get(k)));
				} catch (NumberFormatException e2) {
					return dflt;
				}
			}
		}

		private void form(String s) {
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				String k = decode(i < 0 ? pair : pair.substring(0, i));
				if (!k.isEmpty()) {
					params.put(k, i < 0 ? "" : decode(pair.substring(i + 1)));
				}
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				return s;
			}
		}

		private static String boundary(String contentType) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("boundary=")) {
					String b = part.substring(9);
					return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
				}
			}
			return "";
		}

		private void multipart(byte[] body, String boundary) {
			if (boundary.isEmpty()) {
				return;
			}
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					break;
				}
				start += 2; // CRLF after the delimiter
				int next = indexOf(body, delim, start);
				if (next < 0) {
					break;
				}
				int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (headerEnd >= 0 && headerEnd < next) {
					String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
					int dataStart = headerEnd + 4;
					int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
					byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
					String name = attr(headers, "name");
					if (name != null) {
						if (attr(headers, "filename") != null) {
							files.put(name, data);
						} else {
							params.put(name, new String(data, StandardCharsets.UTF_8));
						}
					}
				}
				pos = next;
			}
		}

		private static String attr(String headers, String key) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
			return m.find() ? m.group(1) : null;
		}

		private static int indexOf(byte[] hay, byte[] needle, int from) {
			outer:
			for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
				for (int j = 0; j < needle.length; j++) {
					if (hay[i + j] != needle[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}

	/** A refused request: the code and the toast text the app shows. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}

		Fail(String message) {
			this(0, message);
		}
	}
}
