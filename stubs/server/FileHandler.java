package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/** Hands each request for /files/<name> to the server, which serves the file. */
class FileHandler implements HttpHandler {
	final PortalServer server;

	FileHandler(PortalServer server) {
		this.server = server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		server.serveFile(exchange);
	}
}
