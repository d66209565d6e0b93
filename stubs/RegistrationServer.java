// Stand-in for the app's server at Constants.MAIN_URL, which can't be had here. It serves
// POST /app/GeneralUserMaster.php: stores each user by DeviceId, prints it, and answers JSON
// built from what it got. Run alone: java stubs/RegistrationServer.java PORT
package stubs;

import static java.net.URLDecoder.decode;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegistrationServer {
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private final HttpServer server;

    public RegistrationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(decode(kv[0], UTF_8), decode(kv[1], UTF_8));
            }
        }
        String json = "{\"success\":0}";
        int status = "POST".equals(exchange.getRequestMethod())
                && "/app/GeneralUserMaster.php".equals(exchange.getRequestURI().getPath()) ? 400 : 404;
        if (status == 400 && form.keySet().containsAll(List.of("DeviceId", "GUserName", "ContactNo"))) {
            status = 200;
            users.put(form.get("DeviceId"), form);
            System.out.println("Registered " + form);
            StringBuilder reply = new StringBuilder("{\"success\":1");
            form.forEach((k, v) -> reply.append(',').append(quote(k)).append(':').append(quote(v)));
            json = reply.append('}').toString();
        }
        byte[] body = json.getBytes(UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Listening on port " + new RegistrationServer(Integer.parseInt(args[0])).port());
    }
}
