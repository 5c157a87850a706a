/*
 * Tests how many times ConnectivityCheckTask tries, using a local HTTP server that answers 503
 * until a chosen request number and 200 from then on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityCheckTaskTest {
    private int requestsUntilDone(int okFromRequest) throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 picks a free port; the number of requests served is returned after the task's
        // synchronous run.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int n = requests.incrementAndGet();
            exchange.sendResponseHeaders(n >= okFromRequest ? 200 : 503, -1);
            exchange.close();
        });
        server.start();
        try {
            new ConnectivityCheckTask("http://127.0.0.1:" + server.getAddress().getPort() + "/ping").run();
        } finally {
            server.stop(0);
        }
        return requests.get();
    }

    @Test
    public void okAtSecondTryStopsRetries() throws Exception {
        // One 503 followed by a 200 gives two requests and no more.
        assertEquals(2, requestsUntilDone(2));
    }

    @Test
    public void threeFailuresEndIt() throws Exception {
        // The server never succeeds here, so the task stops after three attempts.
        assertEquals(3, requestsUntilDone(100));
    }
}
