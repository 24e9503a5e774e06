/*
 * Stand-in for the remote settings server that the home screen asks at https://config.example/:
 * answers every GET with the JSON in FILE. Run: java stubs/ConfigServer.java FILE PORT
 */

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Settings server: " + file + " on 127.0.0.1:" + args[1]);
    }
}
