/*
 * Reports an ad event by GETting each of its tracking URLs in turn on a new thread. A Builder
 * collects the URLs and an event type id. Each call to sendReportTrack starts its own thread;
 * results and failures are only logged.
 */
package com.prilador.sdk.report;

import com.prilador.sdk.utils.SDKLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Reports an ad event: GETs each of its tracking URLs on a worker thread. */
public class ReportRule {

    private final List<String> urls;
    private final int sendTypeId;

    private ReportRule(Builder builder) {
        // Copied at build time, so later changes to the builder's list don't change what is
        // reported.
        urls = new ArrayList<>(builder.list);
        sendTypeId = builder.sendTypeId;
    }

    public void sendReportTrack() {
        new Thread(() -> {
            for (String url : urls) {
                try {
                    // getResponseCode is what sends the request; the body is never read.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    SDKLog.e("ReportRule", "report " + sendTypeId + " " + url + ": " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    // A failing URL is logged and skipped; the rest are still sent, and nothing is
                    // retried.
                    SDKLog.e("ReportRule", "report " + sendTypeId + " " + url + " failed: " + e);
                }
            }
        }, "ReportRule").start();
    }

    public static class Builder {
        private List<String> list = new ArrayList<>();
        private int sendTypeId;

        public Builder arrayList(List<String> list) {
            // A null list is ignored and the empty default kept; a non-null list is stored as
            // given and copied only in build.
            if (list != null) {
                this.list = list;
            }
            return this;
        }

        /** The kind of event reported (523: a show). */
        public Builder sendTypeId(int sendTypeId) {
            this.sendTypeId = sendTypeId;
            return this;
        }

        public ReportRule build() {
            return new ReportRule(this);
        }
    }
}
