/*
 * A single worker thread runs HTTP POST tasks one at a time. Callers push tasks onto the front of
 * a blocking deque. The worker takes from the front, so the newest waiting task runs first. It
 * sends the entity, has the task's parser turn the body into outObject, and posts the finished
 * task to the listener on the main looper.
 */
package com.prilador.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.prilador.sdk.AdParser;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * A queue of HTTP tasks worked off one at a time on a worker thread: each POSTs its entity, its
 * parser reads the answer, and the task goes to its listener on the main thread.
 */
public class HttpUtil {

    private static final LinkedBlockingDeque<TaskEntity> QUEUE = new LinkedBlockingDeque<>();

    static {
        // takeFirst blocks while the queue is empty, so the thread idles instead of spinning; only
        // an interrupt ends it.
        Thread worker = new Thread(() -> {
            while (true) {
                try {
                    run(QUEUE.takeFirst());
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "HttpUtil");
        // Daemon, so the worker never keeps the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    /** Puts the task at the head of the queue, before every task waiting. */
    public static void AddTaskToQueueHead(String url, HttpEntity entity, int taskId, AdParser parser,
            TaskEntity.OnResultListener listener) {
        // Tasks added this way run last in, first out among those still waiting; a task already
        // running is not affected.
        QUEUE.addFirst(new TaskEntity(url, entity, taskId, parser, listener));
    }

    private static void run(final TaskEntity task) {
        boolean ok = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            // The Content-Type header is copied from the entity, so the server sees the same
            // encoding the entity writes.
            conn.setRequestProperty("Content-Type", task.entity.getContentType().getValue());
            try (OutputStream out = conn.getOutputStream()) {
                task.entity.writeTo(out);
            }
            // Any status other than 200 counts as a failure and goes to onError with the status in
            // the message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever the server declares; a parser exception also
            // ends in onError.
            task.outObject = task.parser.parse(body.toString("UTF-8"));
            ok = true;
        } catch (Exception e) {
            task.errorMsg = new TaskEntity.ErrorMsg(e.toString());
        }
        // Copied into a final local so the main-thread lambda can read it.
        final boolean done = ok;
        // Listeners always run on the main thread, and exactly one of onResult and onError is
        // called per task.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (done) {
                task.listener.onResult(task);
            } else {
                task.listener.onError(task);
            }
        });
    }
}
