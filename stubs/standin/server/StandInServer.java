// Stand-in for the app's own server, which cannot be had: HTTP on loopback, paths and routing (see README).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start: java -cp classes:fastjson jars standin.server.StandInServer PORT DATA.json. The app calls
 * BASE + path, e.g. member.do?login&...: the route is the path, plus the first query token when it
 * has no '=' ("member.do?login"). Parameters come from the query, a JSON body, or a form body, multipart too
 * (whose "msg" field may hold JSON). Uploads: PUT /files/PATH keeps the bytes, GET serves them.
 */
public class StandInServer {
	interface Route {
		Object answer(Request r);
	}

	static final Map<String, Route> ROUTES = new HashMap<String, Route>();
	static {
		AccountPaths.register(ROUTES);
		HomePaths.register(ROUTES);
		GardenPaths.register(ROUTES);
		HomeworkPaths.register(ROUTES);
		ContactPaths.register(ROUTES);
		MallPaths.register(ROUTES);
		OrderPaths.register(ROUTES);
		ScoreShopPaths.register(ROUTES);
		AlbumPaths.register(ROUTES);
		MyAlbumPaths.register(ROUTES);
		ActivityPaths.register(ROUTES);
		CampusPaths.register(ROUTES);
		InteractionPaths.register(ROUTES);
		UserPaths.register(ROUTES);
		IncomePaths.register(ROUTES);
		CustomAlbumPaths.register(ROUTES);
	}

	private static HttpServer server;
	private static ExecutorService executor;
	private static Store store;

	public static void main(String[] args) throws IOException {
		System.out.println("Stand-in server listening on " + start(Integer.parseInt(args[0]), args[1]));
	}

	/** Starts on 127.0.0.1:port (0 = any free port) and answers the base URL, ending with '/'. */
	public static synchronized String start(int port, String dataFile) throws IOException {
		stop();
		store = new Store(Paths.get(dataFile));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", StandInServer::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return baseUrl();
	}

	public static synchronized int getPort() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	public static String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** The last SMS code sent to a phone: what its owner would read on it (null if none). */
	public static synchronized String sentCode(String phone) {
		synchronized (store) {
			return store.sentCodes.get(phone);
		}
	}

	/** The files put so far, by path (e.g. "/notice/1.jpg"): the bytes a GET of the file serves. */
	public static synchronized Map<String, byte[]> uploads() {
		Map<String, byte[]> out = new HashMap<String, byte[]>();
		synchronized (store) {
			for (Map.Entry<String, Object[]> file : store.files.entrySet())
				out.put(file.getKey(), (byte[]) file.getValue()[1]);
		}
		return out;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("files/")) {
				serveFile(ex, "/" + path.substring(6), body);
				return;
			}
			Request r = new Request(store, path, ex.getRequestURI().getRawQuery(), body);
			Route route = ROUTES.get(r.route);
			if (route == null) {
				send(ex, 404, "text/plain", ("no path " + r.route).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Object answer;
			synchronized (store) {
				answer = route.answer(r);
			}
			send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** PUT keeps the bytes under the path; GET answers them, or a file under "files" beside the data file. */
	private static void serveFile(HttpExchange ex, String path, byte[] body) throws IOException {
		path = URLDecoder.decode(path, "UTF-8");
		if ("PUT".equals(ex.getRequestMethod())) {
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			synchronized (store) {
				store.files.put(path, new Object[] { type == null ? "application/octet-stream" : type, body });
			}
			send(ex, 200, "text/plain", new byte[0]);
			return;
		}
		Object[] file;
		synchronized (store) {
			file = store.files.get(path);
		}
		Path onDisk = store.dataDir.resolve("files").resolve(path.substring(1)).normalize();
		if (file == null && onDisk.startsWith(store.dataDir.resolve("files")) && Files.isRegularFile(onDisk))
			file = new Object[] { Files.probeContentType(onDisk), Files.readAllBytes(onDisk) };
		if (file == null)
			send(ex, 404, "text/plain", new byte[0]);
		else
			send(ex, 200, file[0] == null ? "application/octet-stream" : (String) file[0], (byte[]) file[1]);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	/** One call: its route, its parameters, and the user it names (userId, else account). */
	static class Request {
		final Store store;
		final String route;
		final JSONObject params = new JSONObject();
		/** The body as sent, for a body that is neither JSON nor a form (the pay certificate). */
		final String body;

		Request(Store store, String path, String rawQuery, byte[] body) {
			this.store = store;
			String route = path;
			if (rawQuery != null)
				for (String token : rawQuery.split("&")) {
					int eq = token.indexOf('=');
					if (eq < 0 && route.equals(path) && !token.isEmpty())
						route = path + "?" + decode(token);
					else if (eq > 0)
						params.put(decode(token.substring(0, eq)), decode(token.substring(eq + 1)));
				}
			this.route = route;
			String text = new String(body, StandardCharsets.UTF_8).trim();
			this.body = text;
			if (text.startsWith("{")) {
				params.putAll(JSON.parseObject(text));
			} else if (text.startsWith("--")) {
				// A multipart form: its text fields (a file's part has a filename and is not kept).
				for (String part : text.split(Pattern.quote(text.substring(0, text.indexOf("\r\n"))))) {
					Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename)?").matcher(part);
					int start = part.indexOf("\r\n\r\n");
					if (name.find() && name.group(2) == null && start > 0)
						params.put(name.group(1), part.substring(start + 4).replaceAll("\r\n$", ""));
				}
				if (str("msg").startsWith("{"))
					params.putAll(JSON.parseObject(str("msg")));
			} else if (!text.isEmpty()) {
				for (String token : text.split("&")) {
					int eq = token.indexOf('=');
					if (eq > 0)
						params.put(decode(token.substring(0, eq)), decode(token.substring(eq + 1)));
				}
				if (str("msg").startsWith("{"))
					params.putAll(JSON.parseObject(str("msg")));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		String str(String key) {
			return Store.str(params, key);
		}

		int num(String key) {
			return Store.toInt(params.get(key), 0);
		}

		/** The calling user: by userId, else by account; null when neither names one. */
		JSONObject user() {
			JSONObject p = num("userId") != 0 ? store.person(num("userId")) : null;
			return p != null ? p : store.personByLogin(str("account"));
		}

		String imgBaseUrl() {
			return baseUrl() + "files";
		}

		/** An absolute URL for a stored path; an absolute one stays as it is. */
		String fileUrl(String path) {
			return path.isEmpty() || path.startsWith("http") ? path : imgBaseUrl() + path;
		}
	}

	static JSONObject ok(Object resultInfo) {
		JSONObject o = new JSONObject();
		o.put("result", 0);
		o.put("failInfo", "");
		if (resultInfo != null)
			o.put("resultInfo", resultInfo);
		return o;
	}

	static JSONObject fail(int code, String failInfo) {
		JSONObject o = new JSONObject();
		o.put("result", code);
		o.put("failInfo", failInfo);
		return o;
	}
}
