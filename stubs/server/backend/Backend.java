// Stand-in for the app's backend, which can't be had: the HTTP transport (proxy-form requests, https through CONNECT
// tunnels, routing by path, JSON envelope, uploads).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The backend replacement. Requests arrive in proxy form (the app's hosts are kept and the JVM's
 * http.proxyHost/http.proxyPort and https.proxyHost/https.proxyPort point at this server's port), so routing uses the
 * path only. On that port a CONNECT (https) is tunnelled to the same routes served over TLS, with the build's
 * certificate for the API hosts (target/backend.p12); any other request goes to them in plain HTTP.
 */
public class Backend {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** The in-memory state; tests read it directly. */
	public final Store store;
	/** API paths that arrived in plain HTTP rather than over TLS; tests read it. */
	public final List<String> plain = new CopyOnWriteArrayList<>();
	private final Api api;
	private final HttpServer server;
	private final HttpsServer tls;
	private final ServerSocket front;
	private final ExecutorService pool;

	private Backend(int port) throws IOException {
		store = Store.load();
		api = new Api(store);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		front = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		try {
			char[] pass = "changeit".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream("target/backend.p12")) {
				keys.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, pass);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			tls.setHttpsConfigurator(new HttpsConfigurator(context));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		for (HttpServer s : new HttpServer[] { server, tls }) {
			s.setExecutor(pool);
			s.createContext("/", this::serve);
		}
	}

	/** Starts a server on the port (0 = ephemeral). */
	public static Backend start(int port) throws IOException {
		Backend b = new Backend(port);
		b.server.start();
		b.tls.start();
		b.pool.execute(b::accept);
		return b;
	}

	public int port() {
		return front.getLocalPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		close(front);
		server.stop(0);
		tls.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Backend b = start(port);
		System.out.println("backend listening on port " + b.port());
		Thread.currentThread().join();
	}

	/** Takes the connections to the proxy port, each relayed on a thread of its own. */
	private void accept() {
		while (!front.isClosed()) {
			try {
				Socket client = front.accept();
				pool.execute(() -> relay(client));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/**
	 * Reads the first request head: a CONNECT is answered and tunnelled to the TLS server, anything else goes on to the
	 * plain one.
	 */
	private void relay(Socket client) {
		try {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			for (int b; !head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (b = in.read()) >= 0;) {
				head.write(b);
			}
			boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
			Socket target = new Socket(InetAddress.getLoopbackAddress(), (connect ? tls : server).getAddress().getPort());
			if (connect) {
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			} else {
				target.getOutputStream().write(head.toByteArray());
			}
			pool.execute(() -> pipe(target, client));
			pipe(client, target);
		} catch (IOException e) {
			close(client);
		}
	}

	/** Copies one direction until it ends, then closes both sides. */
	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// the other side closed
		} finally {
			close(from);
			close(to);
		}
	}

	private static void close(Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			path = path == null ? "/" : path.replaceAll("/{2,}", "/");
			if (path.startsWith("/home/")) {
				if (!(ex instanceof HttpsExchange)) {
					plain.add(path);
				}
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
