/*
 * Stand-in for the event data service (ApplicationClass.EventsUrl, EventsUrlImage, ClientUrlImage),
 * which can't be had here. A small HTTP server on loopback that the app's JVM reaches as its HTTP
 * proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so the app keeps its own URLs. It answers
 * from what it is sent and from the files under its data folder (stubs/eventservice/data).
 */
package com.valdatix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class EventServiceStandIn implements HttpHandler {
	private static HttpServer server;
	private final File data;

	EventServiceStandIn(File data) {
		this.data = data;
	}

	/**
	 * Starts the stand-in on the JVM's HTTP proxy port, once; a port already taken is taken to be
	 * a stand-in already running.
	 */
	public static synchronized void ensureStarted() throws IOException {
		if (server != null) {
			return;
		}
		int port = Integer.parseInt(System.getProperty("http.proxyPort", "18089"));
		File data = new File(System.getProperty("eventservice.data", "stubs/eventservice/data"));
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", new EventServiceStandIn(data));
		server.start();
	}

	public static void main(String[] args) throws IOException {
		ensureStarted();
		System.out.println("event service stand-in on 127.0.0.1:" + System.getProperty("http.proxyPort", "18089"));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			String path = uri.getPath();
			if (host != null && host.startsWith("documents.")) {
				serveFile(exchange, path);
			} else {
				send(exchange, 404, "text/plain", "unknown: " + path);
			}
		} finally {
			exchange.close();
		}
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
