// Stands in for the app's user server, which can't be had here: it answers the form field email
// with the JSON reply (status, message) that Add_User_details reads.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UserServer {

    public static final Set<String> users = ConcurrentHashMap.newKeySet();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String email = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("email=")) email = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
            String reply = "{\"status\":\"false\",\"message\":\"email is missing\"}";
            if (!email.isEmpty()) {
                users.add(email);
                reply = "{\"status\":\"true\",\"message\":\"added " + email.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("UserServer on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }
}
