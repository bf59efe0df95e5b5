package ishowstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * Stand-in for the app's server, which can't be had. It answers the calls the app makes
 * (`/<path>?code=...&data=<JSON>`), keeps users, SMS codes, study time and uploads in memory, and
 * reads its catalogue (banners, courses, lessons, classes, version) from stubs/catalogue.json.
 * Files under /files/ are the uploads, or tiny placeholders it makes: PNG images for *.png and
 * *.jpg, a help page for *.html, and a few bytes for anything else (media, the update file).
 * Each area's calls are registered by the *Api classes beside this one.
 */
public class StubServer {

	/** One call: gets the decoded data object (empty when absent) and returns the reply text. */
	public interface Api {
		String handle(JSONObject data, HttpExchange exchange) throws Exception;
	}

	final Map<String, Api> apis = new HashMap<String, Api>();
	public final JSONObject catalogue;
	/** Users by id: {id, mobile, name, sex, mail, campus, grade, school, sign, img, tch_id, class_id}. */
	public final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	/** Passwords by user id. */
	public final Map<String, String> passwords = new HashMap<String, String>();
	/** The last SMS code made for each phone. */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** Study records: {userid, course_id, seconds, time}. */
	public final List<JSONObject> studies = new ArrayList<JSONObject>();
	/** Feedback sent: {userid, content}. */
	public final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	/** Uploaded files by name, served at /files/<name>. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final HttpServer server;
	private int nextId = 1;

	public StubServer(int port) throws Exception {
		catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		AccountApi.register(this);
		HomeApi.register(this);
		PlayerApi.register(this);
		RankApi.register(this);
		SettingsApi.register(this);
		ProfileApi.register(this);
		server.start();
	}

	public void add(String path, Api api) {
		apis.put(path, api);
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** A new user with ids "1", "2", ...; tch_id "0" marks a student. */
	public synchronized JSONObject addUser(String mobile, String name, String password) throws Exception {
		String id = String.valueOf(nextId++);
		JSONObject user = new JSONObject().put("id", id).put("mobile", mobile).put("name", name)
				.put("sex", "").put("mail", "").put("campus", "").put("grade", "").put("school", "")
				.put("sign", "").put("img", "").put("tch_id", "0").put("class_id", "");
		users.put(id, user);
		passwords.put(id, password);
		return user;
	}

	public JSONObject userByMobile(String mobile) {
		for (JSONObject user : users.values()) {
			if (user.optString("mobile").equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	/** The seconds userid studied since the given time (0 for all time). */
	public synchronized int studySeconds(String userid, long since) {
		int seconds = 0;
		for (JSONObject study : studies) {
			if (study.optString("userid").equals(userid) && study.optLong("time") >= since) {
				seconds += study.optInt("seconds");
			}
		}
		return seconds;
	}

	public static long startOfDay() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static long startOfWeek() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startOfDay());
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return c.getTimeInMillis();
	}

	/** The media of a course's lesson (index from 0): the course's playpath is its lesson 0. */
	public String lessonPath(String courseId, int index) {
		return base() + "/files/" + courseId + "_" + (index + 1) + ".mp3";
	}

	/** {code, msg} */
	public static String reply(int code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg).toString();
	}

	/** The catalogue's text with {base} put to this server's address. */
	public String withBase(Object value) {
		return value.toString().replace("{base}", base());
	}

	private void serve(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			byte[] body;
			String type = "application/json; charset=utf-8";
			if (path.startsWith("files/")) {
				String name = path.substring(6);
				body = files.get(name);
				if (body == null) {
					body = placeholder(name);
				}
				type = name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
			} else {
				Api api = apis.get(path);
				if (api == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				JSONObject data = new JSONObject();
				String query = exchange.getRequestURI().getRawQuery();
				if (query != null) {
					for (String pair : query.split("&")) {
						if (pair.startsWith("data=")) {
							data = new JSONObject(URLDecoder.decode(pair.substring(5), "UTF-8"));
						}
					}
				}
				String text;
				synchronized (this) {
					text = api.handle(data, exchange);
				}
				body = text.getBytes("UTF-8");
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static byte[] placeholder(String name) throws Exception {
		if (name.endsWith(".png") || name.endsWith(".jpg")) {
			BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(new Color(name.hashCode() & 0xffffff));
			g.fillRect(0, 0, 64, 32);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		}
		if (name.endsWith(".html")) {
			return ("<html><body><h1>" + name + "</h1></body></html>").getBytes("UTF-8");
		}
		return ("placeholder " + name).getBytes("UTF-8");
	}

	/** The whole request body, for POST calls. */
	public static byte[] readBody(HttpExchange exchange) throws Exception {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
