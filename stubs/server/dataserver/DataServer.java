/*
 * Stand-in for the data server (http://data-shop.example/...), which can't be had here: it serves
 * the files of a folder by the request's path (qualifikation/index, qualifikation/gruppe-a ..
 * gruppe-i, advert, spiele) and answers 404 for a missing one. The app's URLs stay as they are:
 * the JVM's http.proxyHost/http.proxyPort point at this server.
 */
package dataserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DataServer {

	/** Serves folder on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
	public static HttpServer start(File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
