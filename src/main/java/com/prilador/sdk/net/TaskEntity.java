/*
 * Holds one HttpUtil task: the request inputs, which are fixed at construction, and the outcome.
 * HttpUtil sets the outcome on its worker thread before handing the task to the listener on the
 * main thread.
 */
package com.prilador.sdk.net;

import com.prilador.sdk.AdParser;

import org.apache.http.HttpEntity;

/** One HTTP task of HttpUtil: what is sent, and what came back (outObject) or went wrong (errorMsg). */
public class TaskEntity {

    /** Gets the finished TaskEntity on the main thread. */
    public interface OnResultListener {
        /**
         * task is the TaskEntity itself, passed as Object, so a listener casts it back.
         */
        void onResult(Object task);

        void onError(Object task);
    }

    public static class ErrorMsg {
        public final String errorMessage;

        ErrorMsg(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    public final int taskId;
    /**
     * Set only when the answer was parsed; stays null on failure.
     */
    public Object outObject;
    /**
     * Set only on failure, holding the exception's text; null after success.
     */
    public ErrorMsg errorMsg;
    final String url;
    final HttpEntity entity;
    final AdParser parser;
    final OnResultListener listener;

    /**
     * Package-private, so tasks are only built through HttpUtil.AddTaskToQueueHead.
     */
    TaskEntity(String url, HttpEntity entity, int taskId, AdParser parser, OnResultListener listener) {
        this.url = url;
        this.entity = entity;
        this.taskId = taskId;
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    public String toString() {
        // Adds the error text only after a failure.
        return "task " + taskId + " " + url + (errorMsg == null ? "" : ": " + errorMsg.errorMessage);
    }
}
