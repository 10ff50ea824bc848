/*
 * Stand-in for the app's news server (base path /api/mobile/v1/) and its promo server (base path
 * /adm/), which can't be reached from here. One JDK-only process serves both over HTTP on the
 * loopback address, answering from the data files under the data directory (read and filtered on
 * every request) and from what it has received, which it keeps under the store directory.
 *
 * Run: java stubs/server/NewsServer.java [port] [dataDir] [storeDir]
 *   port      default 8080; 0 picks a free one
 *   dataDir   default stubs/server/data (or ./data when run from stubs/server)
 *   storeDir  where uploads, sent stories, promo users, tokens and mails go; default a new
 *             temporary directory
 * When ready it prints one line to stdout: "listening on http://localhost:PORT".
 *
 * URLs in responses are absolute, built from the request's Host header, so they work on any port.
 *
 * News, under /api/mobile/v1/: GET feed, search?criteria=WORDS, {news|articles}/{id}, tv, live,
 *   upload/{id}, sent; POST upload (multipart: a file part and timestamp), send (form fields
 *   timestamp, name, phone, email, text, device, files[]).
 * Promo, under /adm/: GET out/index, out/favorite, out/user-info-mobile, site/gpay-mobile,
 *   site/auth?authclient=...; POST out/user-reg, out/user-login-mobile, out/restore-pass,
 *   out/user-logout?token=, out/set-user-mobile, out/set-subscribed. The user's token goes in the
 *   query (token=) or as "Authorization: Bearer". Only here, for runs to look at: GET mail[?to=]
 *   (the mails with passwords), site/gpay-pass/{numb}, qr/{numb}.png.
 * Also GET /media/... (files of data/media, with Range; media/hls/live.m3u8 is made from
 *   vod.m3u8 beside it) and GET /generate_204.
 *
 * The media under data/media were made once: the PNGs with Java2D, the WAV as plain 16-bit PCM,
 * the HLS segments with
 *   ffmpeg -f lavfi -i testsrc2=size=256x144:rate=10 -f lavfi -i sine=frequency=440:beep_factor=4
 *     -t 16 -c:v libx264 -profile:v baseline -g 40 -c:a aac -ac 1 -f hls -hls_time 4
 *     -hls_playlist_type vod -hls_segment_filename seg%d.ts vod.m3u8
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public class NewsServer {

	static final String NEWS = "/api/mobile/v1/";
	static final String PROMO = "/adm/";
	/** Segments listed in a generated live playlist. */
	static final int LIVE_WINDOW = 6;

	static Path data;
	static Path store;
	static int port;
	/** Guards every read-modify-write of the store. */
	static final Object LOCK = new Object();
	static final SecureRandom RANDOM = new SecureRandom();

	public static void main(String[] args) throws IOException {
		port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		data = Path.of(args.length > 1 ? args[1]
			: Files.isDirectory(Path.of("stubs/server/data")) ? "stubs/server/data" : "data").toAbsolutePath();
		store = (args.length > 2 ? Path.of(args[2]) : Files.createTempDirectory("news-server-store")).toAbsolutePath();
		Files.createDirectories(store);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", NewsServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		port = server.getAddress().getPort();
		System.err.println("data " + data + ", store " + store);
		System.out.println("listening on http://localhost:" + port);
		System.out.flush();
	}

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/generate_204")) {
				ex.sendResponseHeaders(204, -1);
			} else if (path.startsWith("/media/")) {
				media(ex, path.substring("/media/".length()));
			} else if (path.startsWith(NEWS)) {
				news(ex, path.substring(NEWS.length()));
			} else if (path.startsWith(PROMO)) {
				promo(ex, path.substring(PROMO.length()));
			} else {
				notFound(ex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				json(ex, 500, obj("message", String.valueOf(e)));
			} catch (IOException ignored) {
				// the client is gone
			}
		} finally {
			ex.close();
		}
	}

	// ---------------------------------------------------------------- news API

	static void news(HttpExchange ex, String rest) throws Exception {
		String method = ex.getRequestMethod();
		String[] seg = rest.split("/");
		if (method.equals("POST") && rest.equals("upload")) {
			upload(ex);
		} else if (method.equals("POST") && rest.equals("send")) {
			sendStory(ex);
		} else if (!method.equals("GET")) {
			json(ex, 405, obj("message", "Method not allowed"));
		} else if (rest.equals("feed")) {
			feed(ex);
		} else if (rest.equals("search")) {
			search(ex);
		} else if (rest.equals("tv")) {
			tv(ex);
		} else if (rest.equals("live")) {
			json(ex, 200, obj("live", base(ex) + "/media/hls/live.m3u8"));
		} else if (rest.equals("sent")) {
			sent(ex);
		} else if (seg.length == 2 && seg[0].equals("upload")) {
			uploaded(ex, seg[1]);
		} else if (seg.length == 2 && (seg[0].equals("news") || seg[0].equals("articles"))) {
			Map<String, Object> item = items(seg[0]).stream()
				.filter(it -> seg[1].equals(it.get("id"))).findFirst().orElse(null);
			if (item == null) {
				notFound(ex);
			} else {
				json(ex, 200, article(item, base(ex)));
			}
		} else {
			notFound(ex);
		}
	}

	/** The items of data/<type>.json, newest first. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> items(String type) throws IOException {
		List<Map<String, Object>> items = new ArrayList<>(
			(List<Map<String, Object>>) readJson(data.resolve(type + ".json")).get("items"));
		items.sort(Comparator.comparingLong(NewsServer::date).reversed());
		return items;
	}

	static long date(Map<String, Object> item) {
		Object date = item.get("date");
		return date == null ? 0 : Long.parseLong(date.toString());
	}

	/** The Article JSON of a data item: its known fields only, with {base} filled in. */
	static Object article(Map<String, Object> item, String base) {
		Map<String, Object> article = new LinkedHashMap<>();
		for (String key : List.of("id", "title", "image", "link", "date", "show_read_all", "blocks")) {
			if (item.containsKey(key)) {
				article.put(key, item.get(key));
			}
		}
		return withBase(article, base);
	}

	static void feed(HttpExchange ex) throws IOException {
		String base = base(ex);
		List<Map<String, Object>> articles = items("articles");
		Map<String, Object> top = articles.stream()
			.filter(it -> Boolean.TRUE.equals(it.get("top"))).findFirst().orElse(null);
		Map<String, Object> feed = new LinkedHashMap<>();
		feed.put("news", items("news").stream().map(it -> article(it, base)).collect(Collectors.toList()));
		feed.put("articles", articles.stream().filter(it -> it != top)
			.map(it -> article(it, base)).collect(Collectors.toList()));
		feed.put("top", top == null ? null : article(top, base));
		json(ex, 200, feed);
	}

	/** Matches materials whose title or text holds every word of criteria, case-insensitively. */
	static void search(HttpExchange ex) throws IOException {
		String criteria = first(query(ex), "criteria");
		List<String> words = criteria == null ? List.of() : Arrays.stream(criteria.toLowerCase(Locale.ROOT).split("\\s+"))
			.filter(w -> !w.isEmpty()).collect(Collectors.toList());
		String base = base(ex);
		List<Object> found = new ArrayList<>();
		if (!words.isEmpty()) {
			Stream.concat(items("news").stream(), items("articles").stream())
				.sorted(Comparator.comparingLong(NewsServer::date).reversed())
				.filter(it -> {
					String text = searchText(it);
					return words.stream().allMatch(text::contains);
				})
				.forEach(it -> found.add(article(it, base)));
		}
		json(ex, 200, obj("materials", found));
	}

	/** The title and the texts the app shows as text (text, subtitle and inline links), without tags. */
	@SuppressWarnings("unchecked")
	static String searchText(Map<String, Object> item) {
		StringBuilder text = new StringBuilder(String.valueOf(item.get("title")));
		List<Map<String, Object>> blocks = (List<Map<String, Object>>) item.get("blocks");
		for (Map<String, Object> block : blocks == null ? List.<Map<String, Object>>of() : blocks) {
			if (List.of("text", "text_subtitle", "link_internal", "link_external").contains(block.get("type"))
				&& block.get("data") instanceof Map) {
				Object t = ((Map<String, Object>) block.get("data")).get("text");
				if (t != null) {
					text.append(' ').append(t.toString().replaceAll("<[^>]*>", ""));
				}
			}
		}
		return text.toString().toLowerCase(Locale.ROOT);
	}

	/** The programme dated around now: every step from start, on the step grid, then undated titles. */
	@SuppressWarnings("unchecked")
	static void tv(HttpExchange ex) throws IOException {
		Map<String, Object> tv = readJson(data.resolve("tv.json"));
		long step = ((Number) tv.get("step_minutes")).longValue() * 60;
		long now = System.currentTimeMillis() / 1000;
		long first = now / step * step + ((Number) tv.get("start_minutes")).longValue() * 60;
		List<Object> programs = new ArrayList<>();
		List<Object> titles = (List<Object>) tv.get("titles");
		for (int i = 0; i < titles.size(); i++) {
			Map<String, Object> entry = new LinkedHashMap<>();
			entry.put("title", titles.get(i));
			entry.put("date", String.valueOf(first + i * step));
			programs.add(entry);
		}
		for (Object title : (List<Object>) tv.getOrDefault("undated", List.of())) {
			programs.add(obj("title", title));
		}
		json(ex, 200, obj("programs", programs));
	}

	/** Stores the file part of a multipart upload and answers its id and the URL it is served at. */
	static void upload(HttpExchange ex) throws IOException {
		Form form = form(ex);
		Part file = form.files.isEmpty() ? null : form.files.get(0);
		if (file == null) {
			json(ex, 400, obj("message", "No file part"));
			return;
		}
		String id;
		synchronized (LOCK) {
			Path dir = store.resolve("uploads");
			id = String.valueOf(nextId(dir));
			Path target = dir.resolve(id);
			Files.createDirectories(target);
			Files.write(target.resolve("file"), file.body);
			Map<String, Object> meta = new LinkedHashMap<>();
			meta.put("id", id);
			meta.put("field", file.name);
			meta.put("filename", file.filename);
			meta.put("content_type", file.contentType);
			meta.put("size", file.body.length);
			meta.put("timestamp", form.first("timestamp"));
			meta.put("received", String.valueOf(System.currentTimeMillis() / 1000));
			writeJson(target.resolve("meta.json"), meta);
		}
		json(ex, 200, obj("id", id, "url", uploadUrl(ex, id)));
	}

	static String uploadUrl(HttpExchange ex, String id) {
		return base(ex) + NEWS + "upload/" + id;
	}

	static void uploaded(HttpExchange ex, String id) throws IOException {
		Path dir = store.resolve("uploads").resolve(id);
		if (!id.matches("\\d+") || !Files.isRegularFile(dir.resolve("meta.json"))) {
			notFound(ex);
			return;
		}
		Object type = readJson(dir.resolve("meta.json")).get("content_type");
		serveFile(ex, dir.resolve("file"), type == null ? "application/octet-stream" : type.toString());
	}

	/** Stores a story sent with the form, with the URLs of the uploads its files[] name. */
	static void sendStory(HttpExchange ex) throws IOException {
		Form form = form(ex);
		Map<String, Object> story = new LinkedHashMap<>();
		synchronized (LOCK) {
			Path dir = store.resolve("sent");
			String id = String.valueOf(nextId(dir));
			story.put("id", id);
			story.put("received", String.valueOf(System.currentTimeMillis() / 1000));
			for (String key : List.of("timestamp", "name", "phone", "email", "text", "device")) {
				story.put(key, form.first(key));
			}
			List<Object> files = new ArrayList<>();
			for (String fileId : form.fields.getOrDefault("files[]", List.of())) {
				Map<String, Object> file = new LinkedHashMap<>();
				file.put("id", fileId);
				boolean known = fileId.matches("\\d+") && Files.isDirectory(store.resolve("uploads").resolve(fileId));
				file.put("url", known ? uploadUrl(ex, fileId) : null);
				files.add(file);
			}
			story.put("files", files);
			Files.createDirectories(dir);
			writeJson(dir.resolve(id + ".json"), story);
		}
		json(ex, 200, obj());
	}

	/** Lists the stored stories, oldest first. */
	static void sent(HttpExchange ex) throws IOException {
		json(ex, 200, obj("sent", readAll(store.resolve("sent"))));
	}

	// ---------------------------------------------------------------- media

	static void media(HttpExchange ex, String rel) throws IOException {
		Path root = data.resolve("media").normalize();
		Path file = root.resolve(rel).normalize();
		if (!file.startsWith(root)) {
			notFound(ex);
		} else if (file.getFileName().toString().equals("live.m3u8")
			&& Files.isRegularFile(file.resolveSibling("vod.m3u8"))) {
			livePlaylist(ex, file.resolveSibling("vod.m3u8"));
		} else if (Files.isRegularFile(file)) {
			serveFile(ex, file, contentType(file.getFileName().toString()));
		} else {
			notFound(ex);
		}
	}

	static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (ext) {
			case "png": return "image/png";
			case "jpg": case "jpeg": return "image/jpeg";
			case "wav": return "audio/wav";
			case "m3u8": return "application/vnd.apple.mpegurl";
			case "ts": return "video/mp2t";
			case "json": return "application/json; charset=utf-8";
			default: return "application/octet-stream";
		}
	}

	/**
	 * A live media playlist made from the segments of a VOD playlist, looped endlessly on a clock
	 * that started at the Unix epoch: it lists the last LIVE_WINDOW segments complete by now, with
	 * a discontinuity where the loop starts over.
	 */
	static void livePlaylist(HttpExchange ex, Path vod) throws IOException {
		List<String> names = new ArrayList<>();
		List<Double> durations = new ArrayList<>();
		Double duration = null;
		for (String line : Files.readAllLines(vod, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.startsWith("#EXTINF:")) {
				duration = Double.parseDouble(line.substring(8, line.indexOf(',') < 0 ? line.length() : line.indexOf(',')));
			} else if (!line.isEmpty() && !line.startsWith("#") && duration != null) {
				names.add(line);
				durations.add(duration);
				duration = null;
			}
		}
		int n = names.size();
		double loop = durations.stream().mapToDouble(Double::doubleValue).sum();
		double now = System.currentTimeMillis() / 1000.0;
		long loops = (long) (now / loop);
		double into = now - loops * loop;
		int current = 0;
		for (double start = 0; current < n && start + durations.get(current) <= into; current++) {
			start += durations.get(current);
		}
		// global index k plays names[k % n]; the last complete one is just before the current one
		long last = loops * n + current - 1;
		long first = last - LIVE_WINDOW + 1;
		long target = (long) Math.ceil(durations.stream().mapToDouble(Double::doubleValue).max().orElse(1));
		StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n")
			.append("#EXT-X-TARGETDURATION:").append(target).append('\n')
			.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n')
			.append("#EXT-X-DISCONTINUITY-SEQUENCE:").append(first / n).append('\n');
		for (long k = first; k <= last; k++) {
			int i = (int) (k % n);
			if (i == 0 && k != first) {
				m3u8.append("#EXT-X-DISCONTINUITY\n");
			}
			m3u8.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n", durations.get(i))).append(names.get(i)).append('\n');
		}
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Serves a file, or the one byte range asked for with Range. */
	static void serveFile(HttpExchange ex, Path file, String type) throws IOException {
		byte[] bytes = Files.readAllBytes(file);
		long length = bytes.length;
		long from = 0;
		long to = length - 1;
		int code = 200;
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
			String spec = range.substring(6).trim();
			int dash = spec.indexOf('-');
			String first = spec.substring(0, dash).trim();
			String last = spec.substring(dash + 1).trim();
			if (first.isEmpty()) {
				from = Math.max(0, length - Long.parseLong(last));
			} else {
				from = Long.parseLong(first);
				if (!last.isEmpty()) {
					to = Math.min(to, Long.parseLong(last));
				}
			}
			if (from >= length || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
			ex.sendResponseHeaders(code, -1);
			return;
		}
		ex.sendResponseHeaders(code, to - from + 1);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes, (int) from, (int) (to - from + 1));
		}
	}

	// ---------------------------------------------------------------- promo API

	static void promo(HttpExchange ex, String rest) throws Exception {
		String method = ex.getRequestMethod();
		String route = method + " " + rest;
		if (route.equals("GET out/index")) {
			json(ex, 200, obj("data", offers(ex, false)));
		} else if (route.equals("GET out/favorite")) {
			json(ex, 200, obj("data", offers(ex, true)));
		} else if (route.equals("POST out/user-reg")) {
			register(ex);
		} else if (route.equals("POST out/user-login-mobile")) {
			login(ex);
		} else if (route.equals("POST out/restore-pass")) {
			restorePassword(ex);
		} else if (route.equals("POST out/user-logout")) {
			logout(ex);
		} else if (route.equals("GET out/user-info-mobile")) {
			withUser(ex, user -> json(ex, 200, userInfo(ex, user)));
		} else if (route.equals("POST out/set-user-mobile")) {
			editProfile(ex);
		} else if (route.equals("POST out/set-subscribed")) {
			setSubscribed(ex);
		} else if (route.equals("GET site/gpay-mobile")) {
			gpay(ex);
		} else if (route.equals("GET site/auth")) {
			socialAuth(ex);
		} else if (method.equals("GET") && rest.startsWith("site/gpay-pass/")) {
			gpayPass(ex, rest.substring("site/gpay-pass/".length()));
		} else if (method.equals("GET") && rest.startsWith("qr/") && rest.endsWith(".png")) {
			qr(ex, rest.substring(3, rest.length() - 4));
		} else if (route.equals("GET mail")) {
			mail(ex);
		} else {
			notFound(ex);
		}
	}

	/** Offers with their category objects in place of category_id; favorite ones only if asked. */
	@SuppressWarnings("unchecked")
	static List<Object> offers(HttpExchange ex, boolean favorite) throws IOException {
		Map<String, Object> file = readJson(data.resolve("promo/offers.json"));
		Map<Object, Object> categories = new LinkedHashMap<>();
		for (Map<String, Object> category : (List<Map<String, Object>>) file.get("categories")) {
			categories.put(category.get("id"), category);
		}
		List<Object> favorites = (List<Object>) file.getOrDefault("favorite", List.of());
		String base = base(ex);
		List<Object> offers = new ArrayList<>();
		for (Map<String, Object> offer : (List<Map<String, Object>>) file.get("offers")) {
			if (favorite && !favorites.contains(offer.get("id"))) {
				continue;
			}
			Map<String, Object> out = new LinkedHashMap<>(offer);
			out.put("category", categories.get(out.remove("category_id")));
			offers.add(withBase(out, base));
		}
		return offers;
	}

	/** Registers a user under a new password that goes out by mail; no password is sent in. */
	static void register(HttpExchange ex) throws IOException {
		Form form = form(ex);
		String email = form.first("email");
		String firstName = form.first("first_name");
		synchronized (LOCK) {
			List<Map<String, Object>> users = users();
			List<String> messages = new ArrayList<>();
			if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
				messages.add("Укажите правильный email");
			} else if (userByEmail(users, email) != null) {
				messages.add("Пользователь с таким email уже зарегистрирован");
			}
			if (firstName == null || firstName.isBlank()) {
				messages.add("Укажите имя");
			}
			if (!messages.isEmpty()) {
				json(ex, 200, obj("success", false, "message", messages));
				return;
			}
			Map<String, Object> user = newUser(users);
			user.put("email", email.trim());
			user.put("password", password());
			user.put("first_name", firstName.trim());
			user.put("last_name", form.first("last_name"));
			user.put("birthday", form.first("birthday"));
			saveUsers(users);
			sendMail(email.trim(), "Регистрация", "Вы зарегистрированы. Ваш пароль: " + user.get("password"));
		}
		json(ex, 200, obj("success", true));
	}

	static void login(HttpExchange ex) throws IOException {
		Form form = form(ex);
		String email = form.first("email");
		String password = form.first("password");
		synchronized (LOCK) {
			Map<String, Object> user = email == null ? null : userByEmail(users(), email);
			if (user == null || password == null || !password.equals(user.get("password"))) {
				json(ex, 200, obj("user_token", null, "message", List.of("Неверный email или пароль")));
				return;
			}
			json(ex, 200, obj("user_token", newToken(user)));
		}
	}

	/** Mails a new password to a registered email. */
	static void restorePassword(HttpExchange ex) throws IOException {
		String email = form(ex).first("email");
		synchronized (LOCK) {
			List<Map<String, Object>> users = users();
			Map<String, Object> user = email == null ? null : userByEmail(users, email);
			if (user == null) {
				json(ex, 200, obj("success", false));
				return;
			}
			user.put("password", password());
			saveUsers(users);
			sendMail(user.get("email").toString(), "Восстановление пароля", "Ваш новый пароль: " + user.get("password"));
		}
		json(ex, 200, obj("success", true));
	}

	/** Ends the session of the token given in the query. */
	@SuppressWarnings("unchecked")
	static void logout(HttpExchange ex) throws IOException {
		String token = first(query(ex), "token");
		synchronized (LOCK) {
			Map<String, Object> tokens = readStore("promo/tokens.json");
			boolean known = token != null && tokens.remove(token) != null;
			writeJson(store.resolve("promo/tokens.json"), tokens);
			json(ex, 200, obj("success", known));
		}
	}

	static void editProfile(HttpExchange ex) throws IOException {
		Form form = form(ex);
		withUser(ex, user -> {
			String firstName = form.first("first_name");
			if (firstName == null || firstName.isBlank()) {
				json(ex, 200, obj("success", false, "message", List.of("Укажите имя")));
				return;
			}
			user.put("first_name", firstName.trim());
			user.put("last_name", form.first("last_name"));
			user.put("birthday", form.first("birthday"));
			json(ex, 200, obj("success", true));
		});
	}

	static void setSubscribed(HttpExchange ex) throws IOException {
		Form form = form(ex);
		withUser(ex, user -> {
			user.put("subscribed", "1".equals(form.first("is_subscribe")));
			json(ex, 200, obj("success", true));
		});
	}

	/** Issues the user's wallet pass link; user-info carries it from then on. */
	static void gpay(HttpExchange ex) throws IOException {
		withUser(ex, user -> {
			user.put("gpay_issued", true);
			json(ex, 200, obj("gpay", gpayUrl(ex, user)));
		});
	}

	static String gpayUrl(HttpExchange ex, Map<String, Object> user) {
		return base(ex) + PROMO + "site/gpay-pass/" + user.get("numb");
	}

	/** The card a wallet pass link points to. */
	static void gpayPass(HttpExchange ex, String numb) throws IOException {
		Map<String, Object> user;
		synchronized (LOCK) {
			user = users().stream().filter(u -> numb.equals(u.get("numb"))).findFirst().orElse(null);
		}
		if (user == null || !Boolean.TRUE.equals(user.get("gpay_issued"))) {
			notFound(ex);
			return;
		}
		Map<String, Object> pass = new LinkedHashMap<>();
		pass.put("numb", user.get("numb"));
		pass.put("first_name", user.get("first_name"));
		pass.put("last_name", user.get("last_name"));
		pass.put("qr_code", base(ex) + PROMO + "qr/" + user.get("numb") + ".png");
		json(ex, 200, pass);
	}

	/**
	 * The page a social login ends on: {"user_token": ...}. With a valid token the social account
	 * is linked to that user; without one a new user signs in through the social network.
	 */
	static void socialAuth(HttpExchange ex) throws IOException {
		Map<String, List<String>> query = query(ex);
		String field = Map.of("vkontakte", "vk_id", "odnoklassniki", "ok_id", "google", "goo_id", "yandex", "ya_id")
			.get(String.valueOf(first(query, "authclient")));
		if (field == null) {
			json(ex, 400, obj("message", "Unknown authclient"));
			return;
		}
		synchronized (LOCK) {
			List<Map<String, Object>> users = users();
			String token = first(query, "token");
			Map<String, Object> user = token == null ? null : userByToken(users, token);
			if (token != null && user == null) {
				json(ex, 401, unauthorized());
				return;
			}
			if (user == null) {
				user = newUser(users);
			}
			// No social network is contacted here: the account id is made up as 700000 plus the
			// user's id (user 3 gets 700003), stored as a string for goo_id and as a number for
			// the other fields.
			long socialId = 700000 + Long.parseLong(user.get("id").toString());
			user.put(field, field.equals("goo_id") ? (Object) String.valueOf(socialId) : (Object) socialId);
			saveUsers(users);
			json(ex, 200, obj("user_token", token != null ? token : newToken(user)));
		}
	}

	/** A QR-like picture of the card number (a deterministic pattern, not a scannable code). */
	static void qr(HttpExchange ex, String numb) throws Exception {
		int modules = 21;
		int scale = 8;
		int size = (modules + 8) * scale;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_BINARY);
		byte[] bits = MessageDigest.getInstance("SHA-256").digest(numb.getBytes(StandardCharsets.UTF_8));
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int mx = x / scale - 4;
				int my = y / scale - 4;
				boolean dark = false;
				if (mx >= 0 && my >= 0 && mx < modules && my < modules) {
					int fx = mx < 7 ? mx : mx >= modules - 7 ? mx - (modules - 7) : -1;
					int fy = my < 7 ? my : my >= modules - 7 ? my - (modules - 7) : -1;
					if (fx >= 0 && fy >= 0 && !(mx >= modules - 7 && my >= modules - 7)) {
						dark = fx == 0 || fx == 6 || fy == 0 || fy == 6 || (fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4);
					} else {
						int bit = (my * modules + mx) % (bits.length * 8);
						dark = (bits[bit / 8] >> (bit % 8) & 1) == 1;
					}
				}
				image.setRGB(x, y, dark ? 0x000000 : 0xffffff);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	/** The mails the server has sent (registration and restored passwords), optionally to one address. */
	static void mail(HttpExchange ex) throws IOException {
		String to = first(query(ex), "to");
		List<Object> mails = readAll(store.resolve("promo/mail")).stream()
			.filter(m -> to == null || to.equalsIgnoreCase(String.valueOf(((Map<?, ?>) m).get("to"))))
			.collect(Collectors.toList());
		json(ex, 200, obj("mail", mails));
	}

	static Map<String, Object> userInfo(HttpExchange ex, Map<String, Object> user) {
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("id", user.get("id"));
		for (String key : List.of("first_name", "last_name", "vk_id", "ok_id", "goo_id", "ya_id", "birthday")) {
			info.put(key, user.get(key));
		}
		info.put("avatar", null);
		info.put("qr_code", base(ex) + PROMO + "qr/" + user.get("numb") + ".png");
		info.put("numb", user.get("numb"));
		info.put("gpay", Boolean.TRUE.equals(user.get("gpay_issued")) ? gpayUrl(ex, user) : null);
		return info;
	}

	interface UserAction {
		void run(Map<String, Object> user) throws IOException;
	}

	/**
	 * Runs the action on the user of the request's token (query parameter token, or an
	 * "Authorization: Bearer" header) and stores the user afterwards; 401 without a valid token.
	 */
	static void withUser(HttpExchange ex, UserAction action) throws IOException {
		String token = first(query(ex), "token");
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (token == null && auth != null && auth.startsWith("Bearer ")) {
			token = auth.substring(7).trim();
		}
		synchronized (LOCK) {
			List<Map<String, Object>> users = users();
			Map<String, Object> user = token == null ? null : userByToken(users, token);
			if (user == null) {
				json(ex, 401, unauthorized());
				return;
			}
			action.run(user);
			saveUsers(users);
		}
	}

	static Map<String, Object> unauthorized() {
		return obj("success", false, "message", List.of("Требуется авторизация"));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> users() throws IOException {
		return (List<Map<String, Object>>) readStore("promo/users.json").getOrDefault("users", new ArrayList<>());
	}

	static void saveUsers(List<Map<String, Object>> users) throws IOException {
		writeJson(store.resolve("promo/users.json"), obj("users", users));
	}

	static Map<String, Object> newUser(List<Map<String, Object>> users) {
		long id = users.stream().mapToLong(u -> Long.parseLong(u.get("id").toString())).max().orElse(0) + 1;
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("id", String.valueOf(id));
		user.put("numb", String.format(Locale.ROOT, "24%08d", id));
		users.add(user);
		return user;
	}

	static Map<String, Object> userByEmail(List<Map<String, Object>> users, String email) {
		return users.stream().filter(u -> email.trim().equalsIgnoreCase(String.valueOf(u.get("email"))))
			.findFirst().orElse(null);
	}

	static Map<String, Object> userByToken(List<Map<String, Object>> users, String token) throws IOException {
		Object id = readStore("promo/tokens.json").get(token);
		return users.stream().filter(u -> u.get("id").equals(id)).findFirst().orElse(null);
	}

	static String newToken(Map<String, Object> user) throws IOException {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte b : bytes) {
			token.append(String.format("%02x", b));
		}
		Map<String, Object> tokens = readStore("promo/tokens.json");
		tokens.put(token.toString(), user.get("id"));
		writeJson(store.resolve("promo/tokens.json"), tokens);
		return token.toString();
	}

	static String password() {
		String chars = "abcdefghjkmnpqrstuvwxyz23456789";
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			password.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return password.toString();
	}

	static void sendMail(String to, String subject, String text) throws IOException {
		// Nothing is mailed from here: each message is only written as the next N.json under
		// store/promo/mail, and GET mail reads it back.
		Path dir = store.resolve("promo/mail");
		String id = String.valueOf(nextId(dir));
		Map<String, Object> mail = new LinkedHashMap<>();
		mail.put("id", id);
		mail.put("to", to);
		mail.put("subject", subject);
		mail.put("text", text);
		mail.put("sent", String.valueOf(System.currentTimeMillis() / 1000));
		Files.createDirectories(dir);
		writeJson(dir.resolve(id + ".json"), mail);
	}

	// ---------------------------------------------------------------- store

	/** One more than the largest number naming an entry of dir (files as N.json or folders as N). */
	static long nextId(Path dir) throws IOException {
		if (!Files.isDirectory(dir)) {
			return 1;
		}
		try (Stream<Path> entries = Files.list(dir)) {
			return entries.map(p -> p.getFileName().toString().replace(".json", ""))
				.filter(name -> name.matches("\\d+")).mapToLong(Long::parseLong).max().orElse(0) + 1;
		}
	}

	/** The N.json objects of dir in order of N. */
	static List<Object> readAll(Path dir) throws IOException {
		if (!Files.isDirectory(dir)) {
			return List.of();
		}
		List<Path> files;
		try (Stream<Path> entries = Files.list(dir)) {
			files = entries.filter(p -> p.getFileName().toString().matches("\\d+\\.json"))
				.sorted(Comparator.comparingLong(p -> Long.parseLong(p.getFileName().toString().replace(".json", ""))))
				.collect(Collectors.toList());
		}
		List<Object> all = new ArrayList<>();
		for (Path file : files) {
			all.add(readJson(file));
		}
		return all;
	}

	static Map<String, Object> readStore(String rel) throws IOException {
		Path file = store.resolve(rel);
		return Files.isRegularFile(file) ? readJson(file) : new LinkedHashMap<>();
	}

	// ---------------------------------------------------------------- HTTP helpers

	static String base(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return "http://" + (host == null ? "localhost:" + port : host);
	}

	/** A JSON object of the given keys and values, in that order. */
	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static void notFound(HttpExchange ex) throws IOException {
		json(ex, 404, obj("message", "Not found"));
	}

	static void json(HttpExchange ex, int code, Object body) throws IOException {
		StringBuilder out = new StringBuilder();
		writeJson(body, out);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	static Map<String, List<String>> query(HttpExchange ex) {
		return urlEncoded(ex.getRequestURI().getRawQuery());
	}

	static Map<String, List<String>> urlEncoded(String raw) {
		Map<String, List<String>> fields = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) {
			return fields;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			fields.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
		}
		return fields;
	}

	static String first(Map<String, List<String>> fields, String key) {
		List<String> values = fields.get(key);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	static class Part {
		String name;
		String filename;
		String contentType;
		byte[] body;
	}

	/** Text fields and file parts of a form body, url-encoded or multipart. */
	static class Form {
		Map<String, List<String>> fields = new LinkedHashMap<>();
		List<Part> files = new ArrayList<>();

		String first(String key) {
			return NewsServer.first(fields, key);
		}
	}

	static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
	static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
	static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");

	static Form form(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Form form = new Form();
		Matcher boundary = type == null ? null : BOUNDARY.matcher(type);
		if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/") || !boundary.find()) {
			form.fields = urlEncoded(new String(body, StandardCharsets.UTF_8));
			return form;
		}
		byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		// the first delimiter may open the body without the CRLF before it
		int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
		int skip = delimiter.length - 2;
		while (pos >= 0) {
			int start = pos + skip;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			start += 2;
			int end = indexOf(body, delimiter, start);
			if (end < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0 || headersEnd > end) {
				break;
			}
			Part part = new Part();
			for (String header : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
				int colon = header.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String key = header.substring(0, colon).trim().toLowerCase(Locale.ROOT);
				String value = header.substring(colon + 1).trim();
				if (key.equals("content-disposition")) {
					Matcher name = NAME.matcher(value);
					part.name = name.find() ? name.group(1) : null;
					Matcher filename = FILENAME.matcher(value);
					part.filename = filename.find() ? filename.group(1) : null;
				} else if (key.equals("content-type")) {
					part.contentType = value;
				}
			}
			part.body = Arrays.copyOfRange(body, headersEnd + 4, end);
			if (part.filename != null) {
				form.files.add(part);
			} else if (part.name != null) {
				form.fields.computeIfAbsent(part.name, k -> new ArrayList<>())
					.add(new String(part.body, StandardCharsets.UTF_8));
			}
			pos = end;
			skip = delimiter.length;
		}
		return form;
	}

	static int indexOf(byte[] haystack, byte[] needle, int from) {
		outer:
		for (int i = from; i <= haystack.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (haystack[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- JSON

	@SuppressWarnings("unchecked")
	static Map<String, Object> readJson(Path file) throws IOException {
		return (Map<String, Object>) new JsonReader(Files.readString(file, StandardCharsets.UTF_8)).value();
	}

	static void writeJson(Path file, Object value) throws IOException {
		StringBuilder out = new StringBuilder();
		writeJson(value, out);
		Files.createDirectories(file.getParent());
		Files.writeString(file, out, StandardCharsets.UTF_8);
	}

	/** A copy of value with "{base}" in its strings replaced by base. */
	@SuppressWarnings("unchecked")
	static Object withBase(Object value, String base) {
		if (value instanceof String) {
			return ((String) value).replace("{base}", base);
		} else if (value instanceof Map) {
			Map<String, Object> copy = new LinkedHashMap<>();
			((Map<String, Object>) value).forEach((k, v) -> copy.put(k, withBase(v, base)));
			return copy;
		} else if (value instanceof List) {
			List<Object> copy = new ArrayList<>();
			((List<Object>) value).forEach(v -> copy.add(withBase(v, base)));
			return copy;
		}
		return value;
	}

	static void writeJson(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof String) {
			out.append('"');
			String s = (String) value;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
					case '"': out.append("\\\""); break;
					case '\\': out.append("\\\\"); break;
					case '\n': out.append("\\n"); break;
					case '\r': out.append("\\r"); break;
					case '\t': out.append("\\t"); break;
					default:
						if (c < 0x20) {
							out.append(String.format("\\u%04x", (int) c));
						} else {
							out.append(c);
						}
				}
			}
			out.append('"');
		} else if (value instanceof Map) {
			out.append('{');
			boolean comma = false;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (comma) {
					out.append(',');
				}
				writeJson(String.valueOf(e.getKey()), out);
				out.append(':');
				writeJson(e.getValue(), out);
				comma = true;
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			boolean comma = false;
			for (Object v : (List<?>) value) {
				if (comma) {
					out.append(',');
				}
				writeJson(v, out);
				comma = true;
			}
			out.append(']');
		} else {
			out.append(value);
		}
	}

	/** Reads JSON into maps, lists, strings, longs, doubles, booleans and nulls. */
	static class JsonReader {
		final String s;
		int i;

		JsonReader(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<>();
				i++;
				skip();
				if (s.charAt(i) == '}') {
					i++;
					return map;
				}
				while (true) {
					skip();
					String key = (String) value();
					skip();
					expect(':');
					map.put(key, value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					} else {
						expect('}');
						return map;
					}
				}
			} else if (c == '[') {
				List<Object> list = new ArrayList<>();
				i++;
				skip();
				if (s.charAt(i) == ']') {
					i++;
					return list;
				}
				while (true) {
					list.add(value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					} else {
						expect(']');
						return list;
					}
				}
			} else if (c == '"') {
				StringBuilder out = new StringBuilder();
				i++;
				while (s.charAt(i) != '"') {
					char ch = s.charAt(i++);
					if (ch == '\\') {
						char e = s.charAt(i++);
						switch (e) {
							case 'n': out.append('\n'); break;
							case 'r': out.append('\r'); break;
							case 't': out.append('\t'); break;
							case 'b': out.append('\b'); break;
							case 'f': out.append('\f'); break;
							case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
							default: out.append(e);
						}
					} else {
						out.append(ch);
					}
				}
				i++;
				return out.toString();
			} else if (s.startsWith("true", i)) {
				i += 4;
				return true;
			} else if (s.startsWith("false", i)) {
				i += 5;
				return false;
			} else if (s.startsWith("null", i)) {
				i += 4;
				return null;
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String number = s.substring(start, i);
			if (number.isEmpty()) {
				throw new IllegalArgumentException("Bad JSON at " + start);
			}
			return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
		}

		void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		void expect(char c) {
			if (s.charAt(i) != c) {
				throw new IllegalArgumentException("Expected " + c + " at " + i);
			}
			i++;
		}
	}
}
