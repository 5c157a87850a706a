/*
 * HyDJ here only ever calls onInitCompleted.
 */
package com.xiaomi.hy.dj;

/** Stand-in for the Mi game payment SDK's init callback. */
public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String msg);
}
