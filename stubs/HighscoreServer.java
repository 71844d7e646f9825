// Stand-in for Star Game's online leaderboard (the real server is not to be had here).
// Start: java stubs/HighscoreServer.java [port]   (JDK only; default port 8080)
// POST /highscore/add takes the game's JSON entry and answers its rank; GET /highscore lists the entries.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighscoreServer {
	static final String[] FIELDS = { "title", "nickname", "score", "difficulty", "date", "deviceid" };
	static final String STRING = "\"((?:[^\"\\\\]|\\\\.)*)\"";
	static final Pattern PAIR = Pattern.compile("\\s*" + STRING + "\\s*:\\s*" + STRING + "\\s*(,|$)");
	static final List<Map<String, String>> entries = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/highscore/add", HighscoreServer::add);
		server.createContext("/highscore", HighscoreServer::list);
		server.start();
		System.out.println("Highscore stand-in on http://localhost:" + port + "/highscore");
	}

	static void add(HttpExchange ex) throws IOException {
		Map<String, String> entry = ex.getRequestMethod().equals("POST")
				? parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
		if (entry == null) {
			answer(ex, 400, "application/json", "{\"error\":\"expected a JSON object with " + String.join(", ", FIELDS) + "\"}");
			return;
		}
		int rank;
		synchronized (entries) {
			entries.add(entry);
			entries.sort(Comparator.comparingLong((Map<String, String> e) -> Long.parseLong(e.get("score"))).reversed());
			rank = entries.indexOf(entry) + 1;
		}
		answer(ex, 200, "application/json", "{\"rank\":" + rank + "}");
	}

	/** The game's entry: a flat JSON object of strings holding every field, with a whole-number score; else null. */
	static Map<String, String> parse(String body) {
		String inner = body.strip();
		if (!inner.startsWith("{") || !inner.endsWith("}"))
			return null;
		inner = inner.substring(1, inner.length() - 1).strip();
		Map<String, String> entry = new HashMap<>();
		Matcher m = PAIR.matcher(inner);
		int end = 0;
		while (end < inner.length() && m.find(end) && m.start() == end) {
			entry.put(unescape(m.group(1)), unescape(m.group(2)));
			end = m.end();
		}
		if (end < inner.length() || !entry.keySet().containsAll(List.of(FIELDS)) || !entry.get("score").matches("-?\\d{1,18}"))
			return null;
		return entry;
	}

	static String unescape(String s) {
		return s.replaceAll("\\\\(.)", "$1");
	}

	static void list(HttpExchange ex) throws IOException {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Star Game Highscore</title></head><body>"
				+ "<h1>Star Game Highscore</h1><table border=\"1\"><tr><th>Platz</th><th>Titel</th><th>Nickname</th><th>Punkte</th><th>Schwierigkeit</th></tr>");
		synchronized (entries) {
			for (int i = 0; i < entries.size(); i++) {
				Map<String, String> e = entries.get(i);
				html.append("<tr><td>").append(i + 1);
				for (String field : new String[] { "title", "nickname", "score", "difficulty" })
					html.append("</td><td>").append(escape(e.get(field)));
				html.append("</td></tr>");
			}
		}
		answer(ex, 200, "text/html; charset=utf-8", html.append("</table></body></html>").toString());
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void answer(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
