/*
 * Replacement for the app maker's house-ad server (ads.example), which can't be had: a plain
 * static file server on 127.0.0.1 port 80 for the files beside it, fullscreenad.html (a package
 * that is not installed, then "?" and a query) and fullscreenad.jpg (a placeholder image). The
 * JVM resolves ads.example to it through the hosts file beside it (-Djdk.net.hosts.file).
 */
package houseads;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class HouseAdServer {
	private HouseAdServer() {
	}

	/** Serves the folder stubs/houseads until stop(0). */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			Path file = Paths.get("stubs/houseads", exchange.getRequestURI().getPath());
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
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
		return server;
	}
}
