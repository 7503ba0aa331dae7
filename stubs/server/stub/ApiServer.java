/*
 * Stand-in for the app's server, which can't be had: a small working replacement of every endpoint
 * the app calls, on the JDK's HttpServer, over an in-memory store seeded from seed.json beside it.
 * It listens on the address that src/main/res/xml/url.xml names. Tests and the start (AppStart)
 * run it in-process.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

	static final int PER_PAGE = 4;
	private static final Gson gson = new Gson();
	private static ApiServer running;

	private final String base;
	private final HttpServer server;
	private JsonObject data;
	private final Map<String, String> tokens = new HashMap<>();
	private int nextId;

	/** Starts the stand-in once, on the address of url.xml, with the seed data. */
	public static synchronized ApiServer start() throws IOException {
		if (running == null) {
			String xml = Files.readString(new File("src/main/res/xml/url.xml").toPath());
			Matcher m = Pattern.compile("base=\"([^\"]+)\"").matcher(xml);
			m.find();
			running = new ApiServer(m.group(1));
		}
		running.reset();
		return running;
	}

	private ApiServer(String base) throws IOException {
		this.base = base;
		URI uri = URI.create(base);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Back to the seed data, with no one logged in. */
	public synchronized void reset() throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
			data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
		}
		tokens.clear();
		nextId = 100;
	}

	/** An answer: status and body. */
	static final class Answer extends RuntimeException {
		final int status;
		final String body;

		Answer(int status, String body) {
			super(body, null, false, false);
			this.status = status;
			this.body = body;
		}
	}

	static Answer fail(int status, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("message", message);
		return new Answer(status, o.toString());
	}

	private void handle(HttpExchange ex) throws IOException {
		int status;
		byte[] body;
		String type = "application/json; charset=UTF-8";
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/images/")) {
				body = image(path.substring("/images/".length()));
				status = 200;
				type = "image/png";
			} else {
				String method = ex.getRequestMethod();
				String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
				if (override != null) {
					method = override.toUpperCase();
				}
				Map<String, String> form = form(ex.getRequestBody());
				Map<String, String> query = form(ex.getRequestURI().getRawQuery());
				String auth = ex.getRequestHeaders().getFirst("Authorization");
				JsonElement answer;
				synchronized (this) {
					answer = route(method, ex.getRequestURI().getRawPath(), form, query, auth);
				}
				if (answer.isJsonPrimitive()) {
					type = "text/plain; charset=UTF-8";
					body = answer.getAsString().getBytes(StandardCharsets.UTF_8);
				} else {
					body = answer.toString().getBytes(StandardCharsets.UTF_8);
				}
				status = 200;
			}
		} catch (Answer a) {
			status = a.status;
			body = a.body.getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			status = 500;
			body = fail(500, String.valueOf(e)).body.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] image(String name) throws IOException {
		File file = new File("stubs/server/images", name);
		if (name.contains("/") || !file.isFile()) {
			throw fail(404, "no such image");
		}
		return Files.readAllBytes(file.toPath());
	}

	/** A form body or query: the last value of a repeated name wins. */
	private static Map<String, String> form(Object source) throws IOException {
		String text;
		if (source instanceof InputStream) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			((InputStream) source).transferTo(out);
			text = out.toString(StandardCharsets.UTF_8);
		} else {
			text = (String) source;
		}
		Map<String, String> map = new LinkedHashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private JsonElement route(String method, String path, Map<String, String> form,
			Map<String, String> query, String auth) {
		String[] p = path.replaceAll("^/+|/+$", "").split("/");
		for (int i = 0; i < p.length; i++) {
			p[i] = URLDecoder.decode(p[i], StandardCharsets.UTF_8);
		}
		String route = method + " " + path.replaceAll("^/v1", "").replaceAll("/[^/]+", "/*");
		// the concrete segments, for the routes that name them
		String first = p.length > 2 ? p[2] : null;
		switch (route) {
		case "POST /*":
			if (p[1].equals("users")) {
				return register(form);
			}
			return write(p[1], form, auth);
		case "POST /*/*":
			if (path.equals("/v1/users/login")) {
				return login(form);
			}
			if (path.equals("/v1/ubinds/bind")) {
				return bind(form);
			}
			break;
		case "PATCH /*/*":
			if (p[1].equals("users")) {
				JsonObject user = find("users", first);
				user.addProperty("password", need(form, "password"));
				return author(user);
			}
			break;
		case "DELETE /*/*":
			if (p[1].equals("follows")) {
				String me = user(auth);
				find("users", first);
				JsonArray follows = data.getAsJsonArray("follows");
				for (int i = follows.size() - 1; i >= 0; i--) {
					JsonObject f = follows.get(i).getAsJsonObject();
					if (str(f, "user").equals(me) && str(f, "touser").equals(first)) {
						follows.remove(i);
					}
				}
				return new JsonPrimitive("取消关注成功");
			}
			break;
		case "GET /*":
			switch (p[1]) {
			case "banners":
			case "categories":
				JsonArray rows = new JsonArray();
				for (JsonElement row : data.getAsJsonArray(p[1])) {
					rows.add(copy(row.getAsJsonObject(), "id", "title", "image_url"));
				}
				return rows;
			case "questions":
				return items(questions(null, null));
			case "hotquestions":
				JsonArray hot = new JsonArray();
				for (JsonElement id : data.getAsJsonArray("hotquestions")) {
					JsonObject h = new JsonObject();
					h.add("id", id);
					h.add("question", question(find("questions", id.getAsString())));
					hot.add(h);
				}
				return hot;
			case "moments":
				return moments(null, query.get("page"));
			}
			break;
		case "GET /*/*":
			if (p[1].equals("news")) {
				return news(find("news", first));
			}
			break;
		case "GET /*/*/*":
			return lists(p[1], first, p[3], query);
		}
		throw fail(404, "no such resource: " + method + " " + path);
	}

	private JsonElement lists(String kind, String id, String what, Map<String, String> query) {
		if (kind.equals("questions") && id.equals("search")) {
			return items(questions(null, what));
		}
		switch (kind + "/" + what) {
		case "ubinds/status":
			JsonObject user = byMobile(id);
			JsonObject status = new JsonObject();
			for (String platform : new String[] { "qq", "wechat", "weibo", "renren" }) {
				boolean bound = user != null && user.has("binds") && user.getAsJsonObject("binds").has(platform);
				status.addProperty(platform, String.valueOf(bound));
			}
			return status;
		case "categories/news":
			find("categories", id);
			JsonArray news = new JsonArray();
			for (JsonElement n : data.getAsJsonArray("news")) {
				if (str(n.getAsJsonObject(), "category").equals(id)) {
					news.add(news(n.getAsJsonObject()));
				}
			}
			return news;
		case "news/comment":
		case "news/like":
			find("news", id);
			JsonArray rows = new JsonArray();
			for (JsonElement e : data.getAsJsonArray(what.equals("like") ? "nlikes" : "ncomments")) {
				JsonObject row = e.getAsJsonObject();
				if (str(row, "news").equals(id)) {
					JsonObject by = author(find("users", str(row, "author")));
					if (what.equals("like")) {
						rows.add(by);
					} else {
						JsonObject c = copy(row, "id", "content", "created_at");
						c.add("author", by);
						rows.add(c);
					}
				}
			}
			JsonObject wrap = new JsonObject();
			wrap.add("data", rows);
			return wrap;
		}
		find("users", id);
		switch (kind + "/" + what) {
		case "users/funs":
		case "users/follows":
			boolean funs = what.equals("funs");
			JsonArray people = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("follows")) {
				JsonObject f = e.getAsJsonObject();
				if (str(f, funs ? "touser" : "user").equals(id)) {
					people.add(author(find("users", str(f, funs ? "user" : "touser"))));
				}
			}
			return people;
		case "users/question":
			return questions(id, null);
		case "users/answer":
			JsonArray answers = new JsonArray();
			for (JsonElement q : data.getAsJsonArray("questions")) {
				for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
					if (str(a.getAsJsonObject(), "author").equals(id)) {
						answers.add(answer(a.getAsJsonObject()));
					}
				}
			}
			return answers;
		case "users/favorites":
			JsonArray favorites = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("nfavorites")) {
				JsonObject f = e.getAsJsonObject();
				if (str(f, "user").equals(id)) {
					JsonObject fav = news(find("news", str(f, "news")));
					fav.remove("content");
					fav.remove("created_at");
					fav.addProperty("updated_at", str(f, "updated_at"));
					favorites.add(fav);
				}
			}
			return favorites;
		case "users/moments":
			return moments(id, query.get("page"));
		}
		throw fail(404, "no such resource: " + kind + "/" + id + "/" + what);
	}

	private JsonObject register(Map<String, String> form) {
		String mobile = need(form, "mobile");
		if (byMobile(mobile) != null) {
			throw fail(422, "mobile exist");
		}
		need(form, "verifycode");
		JsonObject user = new JsonObject();
		user.addProperty("id", newId());
		user.addProperty("username", mobile);
		user.addProperty("mobile", mobile);
		user.addProperty("password", need(form, "password"));
		user.addProperty("created_at", now());
		data.getAsJsonArray("users").add(user);
		return session(user);
	}

	private JsonObject login(Map<String, String> form) {
		JsonObject user = registered(form);
		if (!str(user, "password").equals(form.get("password"))) {
			throw fail(422, "password not correct");
		}
		return session(user);
	}

	private JsonObject bind(Map<String, String> form) {
		JsonObject user = registered(form);
		String platform = need(form, "platform");
		if (!platform.matches("qq|wechat|weibo|renren")) {
			throw fail(422, "platform not correct");
		}
		if (!user.has("binds")) {
			user.add("binds", new JsonObject());
		}
		user.getAsJsonObject("binds").addProperty(platform, need(form, "platform_userid"));
		return session(user);
	}

	/** LoginRsp: a new token and the user's info. */
	private JsonObject session(JsonObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, str(user, "id"));
		JsonObject rsp = new JsonObject();
		rsp.addProperty("access_token", token);
		rsp.add("userinfo", copy(user, "id", "mobile", "avatar", "username"));
		return rsp;
	}

	/** The user id of a valid "Bearer" token, else 401. */
	private String user(String auth) {
		String id = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
		if (id == null) {
			throw fail(401, "Your request was made with invalid credentials.");
		}
		return id;
	}

	/** The token-guarded writes. */
	private JsonElement write(String kind, Map<String, String> form, String auth) {
		user(auth);
		JsonObject row = new JsonObject();
		row.addProperty("id", newId());
		String date = now();
		switch (kind) {
		case "questions":
			row.addProperty("author", userId(form, "author"));
			row.addProperty("content", need(form, "content"));
			row.addProperty("created_at", date);
			row.addProperty("updated_at", date);
			row.add("answers", new JsonArray());
			data.getAsJsonArray("questions").add(row);
			return question(row);
		case "answers":
			JsonObject question = find("questions", need(form, "question"));
			row.addProperty("author", userId(form, "author"));
			row.addProperty("content", need(form, "content"));
			row.addProperty("created_at", date);
			row.addProperty("updated_at", date);
			question.getAsJsonArray("answers").add(row);
			question.addProperty("updated_at", date);
			return answer(row);
		case "follows":
			String touser = userId(form, "touser");
			String me = userId(form, "user");
			for (JsonElement e : data.getAsJsonArray("follows")) {
				JsonObject f = e.getAsJsonObject();
				if (str(f, "user").equals(me) && str(f, "touser").equals(touser)) {
					row = f;
				}
			}
			if (!row.has("user")) {
				row.addProperty("user", me);
				row.addProperty("touser", touser);
				data.getAsJsonArray("follows").add(row);
			}
			JsonObject follow = new JsonObject();
			follow.add("follow_id", row.get("id"));
			return follow;
		case "ncomments":
		case "nlikes":
		case "nfavorites":
			String by = kind.equals("nfavorites") ? "user" : "author";
			row.addProperty(by, userId(form, by));
			row.addProperty("news", find("news", need(form, "news")).get("id").getAsString());
			if (kind.equals("ncomments")) {
				row.addProperty("content", need(form, "content"));
				row.addProperty("created_at", date);
			} else {
				row.addProperty("updated_at", date);
			}
			data.getAsJsonArray(kind).add(row);
			return row;
		case "moments":
			row.addProperty("author", userId(form, "author"));
			row.addProperty("content", need(form, "content"));
			row.addProperty("updated_at", date);
			row.addProperty("like_num", 0);
			row.addProperty("comment_num", 0);
			row.add("images", new JsonArray());
			data.getAsJsonArray("moments").add(row);
			return moment(row);
		case "mlikes":
		case "mcomments":
			row.addProperty("author", userId(form, "author"));
			JsonObject moment = find("moments", need(form, "moment"));
			row.addProperty("moment", str(moment, "id"));
			String count = kind.equals("mlikes") ? "like_num" : "comment_num";
			if (kind.equals("mcomments")) {
				row.addProperty("content", need(form, "content"));
			}
			moment.addProperty(count, moment.get(count).getAsInt() + 1);
			return row;
		}
		throw fail(404, "no such resource: POST /v1/" + kind);
	}

	/** The id of the user that the form's field names; 404 when there is none. */
	private String userId(Map<String, String> form, String field) {
		return find("users", need(form, field)).get("id").getAsString();
	}

	/** Questions by an author or holding a keyword, newest first. */
	private JsonArray questions(String author, String keyword) {
		JsonArray list = new JsonArray();
		JsonArray all = data.getAsJsonArray("questions");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject q = all.get(i).getAsJsonObject();
			if ((author == null || str(q, "author").equals(author))
					&& (keyword == null || str(q, "content").contains(keyword))) {
				list.add(question(q));
			}
		}
		return list;
	}

	private static JsonObject items(JsonArray list) {
		JsonObject o = new JsonObject();
		o.add("items", list);
		return o;
	}

	/** ListMoments, newest first, of all or of one author, page 1 when none is asked. */
	private JsonObject moments(String author, String page) {
		List<JsonObject> mine = new ArrayList<>();
		JsonArray all = data.getAsJsonArray("moments");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject m = all.get(i).getAsJsonObject();
			if (author == null || str(m, "author").equals(author)) {
				mine.add(m);
			}
		}
		int current = page == null ? 1 : Math.max(1, Integer.parseInt(page));
		int pages = Math.max(1, (mine.size() + PER_PAGE - 1) / PER_PAGE);
		JsonArray items = new JsonArray();
		for (int i = (current - 1) * PER_PAGE; i < Math.min(mine.size(), current * PER_PAGE); i++) {
			items.add(moment(mine.get(i)));
		}
		JsonObject meta = new JsonObject();
		meta.addProperty("totalCount", mine.size());
		meta.addProperty("pageCount", pages);
		meta.addProperty("currentPage", current);
		meta.addProperty("perPage", PER_PAGE);
		JsonObject list = new JsonObject();
		list.add("_meta", meta);
		list.add("items", items);
		return list;
	}

	private JsonObject question(JsonObject q) {
		JsonObject o = copy(q, "id", "content", "created_at", "updated_at");
		o.add("author", author(find("users", str(q, "author"))));
		JsonArray answers = new JsonArray();
		for (JsonElement a : q.getAsJsonArray("answers")) {
			answers.add(answer(a.getAsJsonObject()));
		}
		o.add("answers", answers);
		return o;
	}

	private JsonObject answer(JsonObject a) {
		JsonObject o = copy(a, "id", "content", "created_at", "updated_at");
		o.add("author", author(find("users", str(a, "author"))));
		return o;
	}

	private JsonObject moment(JsonObject m) {
		JsonObject o = copy(m, "id", "content", "updated_at");
		o.addProperty("like_num", m.get("like_num").getAsString());
		o.addProperty("comment_num", m.get("comment_num").getAsString());
		JsonArray images = new JsonArray();
		for (JsonElement image : m.getAsJsonArray("images")) {
			images.add(url(image.getAsString()));
		}
		o.add("images", images);
		o.add("author", author(find("users", str(m, "author"))));
		return o;
	}

	private JsonObject news(JsonObject n) {
		return copy(n, "id", "title", "content", "image_url", "created_at");
	}

	private JsonObject author(JsonObject user) {
		return copy(user, "id", "username", "avatar", "school", "talent", "created_at");
	}

	/** The named fields of a row; image addresses made absolute on this server. */
	private JsonObject copy(JsonObject row, String... names) {
		JsonObject o = new JsonObject();
		for (String name : names) {
			if (row.has(name)) {
				boolean image = name.equals("avatar") || name.equals("image_url");
				o.add(name, image ? new JsonPrimitive(url(str(row, name))) : row.get(name));
			}
		}
		return o;
	}

	private String url(String image) {
		return image.startsWith("/") ? base + image : image;
	}

	private JsonObject find(String kind, String id) {
		for (JsonElement e : data.getAsJsonArray(kind)) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw fail(404, "no such " + kind + ": " + id);
	}

	/** The user of the form's mobile number; 422 when there is none. */
	private JsonObject registered(Map<String, String> form) {
		JsonObject user = byMobile(form.get("mobile"));
		if (user == null) {
			throw fail(422, "mobile not correct");
		}
		return user;
	}

	private JsonObject byMobile(String mobile) {
		for (JsonElement e : data.getAsJsonArray("users")) {
			if (str(e.getAsJsonObject(), "mobile").equals(mobile)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String need(Map<String, String> form, String name) {
		String value = form.get(name);
		if (value == null || value.isEmpty()) {
			throw fail(422, name + " cannot be blank");
		}
		return value;
	}

	private static String str(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
