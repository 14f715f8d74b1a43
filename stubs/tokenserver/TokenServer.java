// Stand-in for the push-token registry server that RegisterTokenTask posts to
// (http://registry.example/pushsystem/registertokens): it takes the form post, keeps each form received in memory
// and answers {"success":1} when the form has a device_token, {"success":0} otherwise. Runs point registry.example
// at this machine with -Djdk.net.hosts.file=stubs/hosts; the URL has no port, so runs give it port 80.
package tokenserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TokenServer {
    /** Every form posted, in the order received. */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    private final int port;
    private HttpServer server;

    public TokenServer(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pushsystem/registertokens", this::register);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void register(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        received.add(form);
        String token = form.get("device_token");
        byte[] answer = ("{\"success\":" + (token != null && !token.isEmpty() ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
