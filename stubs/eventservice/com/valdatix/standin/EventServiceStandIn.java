/*
 * Stand-in for the event data service (ApplicationClass.EventsUrl, EventsUrlImage, ClientUrlImage),
 * which can't be had here. A small HTTPS server on loopback that the app's JVM reaches through its
 * HTTPS proxy (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=N): the proxy port tunnels each
 * CONNECT to the server, which shows the certificate of the keystore eventservice.keystore (made by
 * the build, and the JVM's trust store), so the app keeps its own URLs. It answers from what it is
 * sent and from the files under its data folder (stubs/eventservice/data).
 */
package com.valdatix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class EventServiceStandIn implements HttpHandler {
	private static HttpServer server;
	private final File data;
	/** The questions asked so far: those of the data folder, then those posted. */
	private final JsonArray questions;
	/** The poll answers posted so far: one entry per answer, by survey mapping. */
	private final JsonArray pollAnswers = new JsonArray();

	EventServiceStandIn(File data) throws IOException {
		this.data = data;
		questions = readJson("questions.json").getAsJsonArray();
	}

	private JsonElement readJson(String name) throws IOException {
		FileReader reader = new FileReader(new File(data, name));
		try {
			return JsonParser.parseReader(reader);
		} finally {
			reader.close();
		}
	}

	/**
	 * Starts the stand-in on the JVM's HTTPS proxy port, once; a port already taken is taken to be
	 * a stand-in already running.
	 */
	public static synchronized void ensureStarted() throws IOException {
		if (server != null) {
			return;
		}
		int port = Integer.parseInt(System.getProperty("https.proxyPort", "18089"));
		File data = new File(System.getProperty("eventservice.data", "stubs/eventservice/data"));
		ServerSocket proxy;
		try {
			proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		} catch (BindException e) {
			return;
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https.createContext("/", new EventServiceStandIn(data));
		https.start();
		server = https;
		tunnel(proxy, https.getAddress().getPort());
	}

	static SSLContext sslContext() throws IOException {
		char[] password = System.getProperty("eventservice.keystorePassword", "eventservice").toCharArray();
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(System.getProperty("eventservice.keystore", "target/eventservice.p12"));
			try {
				keys.load(in, password);
			} finally {
				in.close();
			}
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(managers.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Answers each CONNECT on the proxy port and then carries its bytes to and from the server.
	 */
	static void tunnel(final ServerSocket proxy, final int serverPort) {
		Thread accept = new Thread("eventservice-proxy") {
			public void run() {
				while (true) {
					try {
						final Socket client = proxy.accept();
						InputStream in = client.getInputStream();
						// The request's header ends with an empty line.
						int ending = 0;
						while (ending < 4) {
							int b = in.read();
							if (b < 0) {
								break;
							}
							ending = b == (ending % 2 == 0 ? '\r' : '\n') ? ending + 1 : (b == '\r' ? 1 : 0);
						}
						client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
						Socket target = new Socket("127.0.0.1", serverPort);
						copy(in, target.getOutputStream(), target);
						copy(target.getInputStream(), client.getOutputStream(), client);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	static void copy(final InputStream from, final OutputStream to, final Socket closedAtEnd) {
		Thread copy = new Thread("eventservice-tunnel") {
			public void run() {
				byte[] buffer = new byte[8192];
				try {
					for (int n; (n = from.read(buffer)) >= 0;) {
						to.write(buffer, 0, n);
						to.flush();
					}
				} catch (IOException e) {
					// the other side closed
				}
				try {
					closedAtEnd.close();
				} catch (IOException e) {
				}
			}
		};
		copy.setDaemon(true);
		copy.start();
	}

	public static void main(String[] args) throws IOException {
		ensureStarted();
		System.out.println("event service stand-in on 127.0.0.1:" + System.getProperty("https.proxyPort", "18089"));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			String path = uri.getPath();
			String route = path.replaceAll("/+", "/").toLowerCase();
			Map<String, String> query = query(uri.getRawQuery());
			if (host != null && host.startsWith("documents.")) {
				serveFile(exchange, path);
			} else if (route.endsWith("/event/userprofile/validate")) {
				validate(exchange, body(exchange));
			} else if (route.endsWith("/event/questions")) {
				questions(exchange, query);
			} else if (route.endsWith("/event/leadinfo") || route.endsWith("/event/attendee")) {
				attendees(exchange, query);
			} else if (route.endsWith("/event/userprofile/schedule")) {
				schedule(exchange, query);
			} else if (route.endsWith("/event/polls")) {
				polls(exchange, query);
			} else if (route.endsWith("/event/poll/post")) {
				postPoll(exchange, body(exchange));
			} else if (route.endsWith("/event/poll/result")) {
				pollResult(exchange, query.get("SurveyMappingKey"));
			} else if (route.endsWith("/event/question/post")) {
				postQuestion(exchange, body(exchange));
			} else {
				send(exchange, 404, "text/plain", "unknown: " + path);
			}
		} finally {
			exchange.close();
		}
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	/** The JSON body of a request, which must be UTF-8: another encoding fails the request. */
	static JsonObject body(HttpExchange exchange) throws IOException {
		return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8.newDecoder())).getAsJsonObject();
	}

	static String text(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
	}

	/**
	 * Sign-in: the member whose e-mail (any case) and password match, or a refusal.
	 */
	private void validate(HttpExchange exchange, JsonObject request) throws IOException {
		JsonObject answer = new JsonObject();
		for (JsonElement m : readJson("members.json").getAsJsonArray()) {
			JsonObject member = m.getAsJsonObject();
			if (text(member, "Email").equalsIgnoreCase(text(request, "Email"))
					&& text(member, "Password").equals(text(request, "Password"))) {
				member.remove("Password");
				answer.addProperty("IsSuccess", true);
				answer.add("Member", member);
				send(exchange, 200, "application/json", answer.toString());
				return;
			}
		}
		answer.addProperty("IsSuccess", false);
		answer.addProperty("Message", "Invalid e-mail or password.");
		send(exchange, 200, "application/json", answer.toString());
	}

	/**
	 * The questions of an event, or of one of its sessions when ActivityKey is given.
	 */
	private void questions(HttpExchange exchange, Map<String, String> query) throws IOException {
		JsonArray selected = new JsonArray();
		synchronized (questions) {
			for (JsonElement q : questions) {
				JsonObject question = q.getAsJsonObject();
				if (text(question, "EventKey").equals(query.get("EventKey"))
						&& text(question, "ActivityKey").equals(query.containsKey("ActivityKey") ? query.get("ActivityKey") : "")) {
					selected.add(question);
				}
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("Questions", selected);
		send(exchange, 200, "application/json", answer.toString());
	}

	/**
	 * A new question, kept unapproved until a moderator approves it.
	 */
	private void postQuestion(HttpExchange exchange, JsonObject request) throws IOException {
		JsonObject question = new JsonObject();
		for (String field : new String[] { "EventKey", "ActivityKey", "UserProfileKey", "Question" }) {
			question.addProperty(field, text(request, field));
		}
		question.addProperty("IsApproved", false);
		synchronized (questions) {
			questions.add(question);
		}
		send(exchange, 200, "application/json", "{\"IsSuccess\":true}");
	}

	/**
	 * The event's attendees that match every other field the query names (any case): a lead
	 * looked up by name and e-mail, or one attendee by EventUserProfileKey.
	 */
	private void attendees(HttpExchange exchange, Map<String, String> query) throws IOException {
		JsonArray found = new JsonArray();
		for (JsonElement a : readJson("attendees.json").getAsJsonArray()) {
			JsonObject attendee = a.getAsJsonObject();
			boolean matches = true;
			for (Map.Entry<String, String> field : query.entrySet()) {
				matches &= text(attendee, field.getKey()).equalsIgnoreCase(field.getValue().trim());
			}
			if (matches) {
				found.add(attendee);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("Attendee", found);
		send(exchange, 200, "application/json", answer.toString());
	}

	/**
	 * A member's schedule of an event: the session keys they bookmarked.
	 */
	private void schedule(HttpExchange exchange, Map<String, String> query) throws IOException {
		JsonObject answer = new JsonObject();
		answer.add("Schedule", new JsonArray());
		for (JsonElement s : readJson("schedules.json").getAsJsonArray()) {
			JsonObject schedule = s.getAsJsonObject();
			if (text(schedule, "EventKey").equals(query.get("EventKey"))
					&& text(schedule, "MemberProfileKEY").equals(query.get("MemberProfileKEY"))) {
				answer.add("Schedule", schedule.get("Schedule"));
			}
		}
		send(exchange, 200, "application/json", answer.toString());
	}

	/**
	 * The poll questions mapped to an event or session (MappingElementKey).
	 */
	private void polls(HttpExchange exchange, Map<String, String> query) throws IOException {
		JsonArray selected = new JsonArray();
		for (JsonElement q : readJson("polls.json").getAsJsonArray()) {
			if (text(q.getAsJsonObject(), "MappingElementKey").equals(query.get("MappingElementKey"))) {
				selected.add(q);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("Questions", selected);
		send(exchange, 200, "application/json", answer.toString());
	}

	/**
	 * Records each answered item of a poll post, then answers with the survey mapping's counts.
	 */
	private void postPoll(HttpExchange exchange, JsonObject post) throws IOException {
		String mapping = text(post, "SurveyMappingKEY");
		synchronized (pollAnswers) {
			for (JsonElement e : post.getAsJsonArray("Elements")) {
				JsonObject answer = new JsonObject();
				answer.addProperty("SurveyMappingKEY", mapping);
				answer.addProperty("SurveyElementKey", text(e.getAsJsonObject(), "SurveyElementKey"));
				answer.addProperty("SurveyElementItemKey", text(e.getAsJsonObject(), "SurveyElementItemKey"));
				pollAnswers.add(answer);
			}
		}
		pollResult(exchange, mapping);
	}

	/**
	 * The counts of a survey mapping: for every answer of its questions, how many posts chose it.
	 */
	private void pollResult(HttpExchange exchange, String mapping) throws IOException {
		JsonArray result = new JsonArray();
		for (JsonElement q : readJson("polls.json").getAsJsonArray()) {
			JsonObject question = q.getAsJsonObject();
			boolean mapped = false;
			for (JsonElement m : question.getAsJsonArray("MapObject")) {
				mapped |= text(m.getAsJsonObject(), "sMA_SurveyMappingKEY").equals(mapping);
			}
			if (!mapped) {
				continue;
			}
			for (JsonElement a : question.getAsJsonArray("AnswerObject")) {
				JsonObject item = a.getAsJsonObject();
				int count = 0;
				synchronized (pollAnswers) {
					for (JsonElement p : pollAnswers) {
						JsonObject posted = p.getAsJsonObject();
						if (text(posted, "SurveyMappingKEY").equals(mapping)
								&& text(posted, "SurveyElementItemKey").equals(text(item, "SEI_SurveyElementItemKEY"))) {
							count++;
						}
					}
				}
				JsonObject row = new JsonObject();
				row.addProperty("SurveyElementKEY", text(question, "QuestionKey"));
				row.addProperty("SurveyQuestion", text(question, "Question"));
				row.addProperty("Answer", text(item, "SEI_Label"));
				row.addProperty("SortOrder", text(item, "SEI_SortOrder"));
				row.addProperty("Count", String.valueOf(count));
				result.add(row);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("IsSuccess", true);
		answer.addProperty("Message", "Success");
		answer.add("Result", result);
		send(exchange, 200, "application/json", answer.toString());
	}

	/**
	 * Documents and images: the file at that path under the data folder.
	 */
	private void serveFile(HttpExchange exchange, String path) throws IOException {
		File file = new File(data, path.replace("//", "/"));
		if (!file.isFile() || !file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
			send(exchange, 404, "text/plain", "no file " + path);
			return;
		}
		String type = Files.probeContentType(file.toPath());
		sendBytes(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		sendBytes(exchange, status, type + "; charset=utf-8", body.getBytes("UTF-8"));
	}

	static void sendBytes(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
