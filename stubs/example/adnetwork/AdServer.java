package example.adnetwork;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the ad server https://api.adnetwork.example: an HTTPS server on 127.0.0.1:443 (the
 * runs map the host name here, stubs/hosts) keyed with the trust store the runs name
 * (javax.net.ssl.trustStore, stubs/adserver.p12). /phone/get.php answers an interstitial built
 * from the request: the sizes asked, an HTML page with the {_CLOSE-TIME_} and {_AD-LOGO_} marks
 * and a link, and impression URLs back to this server. It records every request it receives.
 */
public class AdServer {

    public static final String BASE = "https://api.adnetwork.example/phone/";

    /** Every request received, as "METHOD /path?query", in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** The bodies of the ad requests, in order. */
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<>());
    /** Fields put over every answer (e.g. res, msg, denypkg), set by a test. */
    public volatile JSONObject overrides = new JSONObject();
    private final HttpsServer server;

    public AdServer() throws Exception {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its tables once, from the first security provider; Robolectric puts
        // Conscrypt first, which lacks some of them, so the first engine is made without it.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests received start with prefix ("GET /phone/imp.php" ...). */
    public int count(String prefix) {
        synchronized (received) {
            return (int) received.stream().filter(r -> r.startsWith(prefix)).count();
        }
    }

    private void handle(HttpExchange exchange) {
        try (exchange) {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = request.startsWith("POST /phone/get.php") ? answer(new JSONObject(body)).toString() : "ok";
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            received.add(request);
        } catch (Exception e) {
            System.err.println("AdServer: " + e);
        }
    }

    private JSONObject answer(JSONObject request) throws Exception {
        requests.add(request);
        int w = request.getInt("adw"), h = request.getInt("adh");
        String query = "appid=" + request.getString("appid") + "&slotid=" + request.getString("slotid");
        JSONObject answer = new JSONObject().put("res", 0).put("msg", "").put("adw", w).put("adh", h)
                .put("html", "<html><body><div style=\"width:" + w + "px;height:" + h + "px\">"
                        + "<img src=\"{_AD-LOGO_}\"><span>{_CLOSE-TIME_}</span>"
                        + "<a href=\"" + BASE + "click.php?" + query + "\">Play now</a></div></body></html>")
                .put("imp", new JSONArray().put(BASE + "imp.php?" + query))
                .put("waitsec", 3).put("noxy", 0).put("noadnum", 3).put("noadwait", 30);
        for (Iterator<String> keys = overrides.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, overrides.get(key));
        }
        return answer;
    }
}
