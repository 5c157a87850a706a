/*
 * Probes a URL over HTTP up to three times, logging whether it answered with status 200.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ConnectivityCheckTask implements Runnable {
    final String url;
    /**
     * Attempts still allowed; each non-200 reply uses one, so three non-200 replies end the task.
     */
    int retriesLeft;

    public ConnectivityCheckTask(String url) {
        this.url = url;
        retriesLeft = 3;
    }

    @Override
    public void run() {
        try{
            while (retriesLeft > 0) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                int responseCode;
                try {
                    httpURLConnection.connect();
                    responseCode = httpURLConnection.getResponseCode();
                } finally {
                    // Releases the connection even when connect or getResponseCode throws.
                    httpURLConnection.disconnect();
                }
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Log.d("WBTJ", "CONNECTED SUCCESS");
                    break;
                }
                Log.d("WBTJ", "ERROR CONNECTED");
                retriesLeft--;
            }
        } catch (IOException e) {
            // Any IOException, on any attempt, ends the task here without using the remaining
            // retries.
            e.printStackTrace();
            Log.d("WBTJ", "CONNECTED Exception...");
        }
    }
}
