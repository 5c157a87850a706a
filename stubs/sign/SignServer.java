package sign;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Stand-in for the payment signing server that AliPayTask asks (http://sign.example:8998/alisign,
 * reached through stubs/hosts): answers the order it is given in "value" (URL-encoded Base64)
 * with "&sign=" and the order's SHA-256 added. Tests start and stop it.
 */
public class SignServer {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8998), 0);
        server.createContext("/alisign", exchange -> {
            try {
                String value = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring("value=".length()), "UTF-8");
                String order = new String(Base64.getDecoder().decode(value), "UTF-8");
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(order.getBytes("UTF-8"));
                byte[] body = (order + "&sign=" + String.format("%064x", new BigInteger(1, hash))).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (Exception e) {
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
