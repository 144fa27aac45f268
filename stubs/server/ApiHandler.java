package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/** Hands each request to /api to the server, which answers it. */
class ApiHandler implements HttpHandler {
	final PortalServer server;

	ApiHandler(PortalServer server) {
		this.server = server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		server.answerRequest(exchange);
	}
}
