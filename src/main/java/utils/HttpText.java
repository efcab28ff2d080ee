/*
 * Sends requests with HttpURLConnection and returns the response body as UTF-8 text. post writes
 * its JSON body first, and both methods go through read, which turns an error status into an
 * IOException.
 */
package utils;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Text over HTTP for the screens that talk to the event service: a GET, and a POST of a JSON
 * body.
 */
public class HttpText {

	public static String get(String url) throws IOException {
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	public static String post(String url, String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		// Output must be enabled before getOutputStream, and the body is written and closed before
		// read asks for the status.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = connection.getOutputStream();
		out.write(json.getBytes("UTF-8"));
		out.close();
		return read(connection);
	}

	private static String read(HttpURLConnection connection) throws IOException {
		// Codes 400 and above, such as 404 or 500, throw instead of reading the body.
		if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
			throw new IOException("HTTP " + connection.getResponseCode() + " from " + connection.getURL());
		}
		InputStream in = connection.getInputStream();
		try {
			return IOUtils.toString(in, "UTF-8");
		} finally {
			in.close();
		}
	}
}
