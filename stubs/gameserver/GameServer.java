/*
 * Stand-in for the game server that verifies rewards: a small HTTP server on 127.0.0.1 that
 * answers POST <path>v2/ad-notify/tran with {"ret":0} and writes the form fields it received as
 * one line on standard output.
 */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class GameServer {
    private final HttpServer server;

    private GameServer(HttpServer server) {
        this.server = server;
    }

    public static GameServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean found = "POST".equals(exchange.getRequestMethod()) && path.endsWith("/v2/ad-notify/tran");
            if (found) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("GameServer " + path + " " + URLDecoder.decode(form.replace("&", " "), StandardCharsets.UTF_8));
            }
            byte[] body = (found ? "{\"ret\":0}" : "{\"ret\":404}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new GameServer(server);
    }

    public void stop() {
        server.stop(0);
    }
}
