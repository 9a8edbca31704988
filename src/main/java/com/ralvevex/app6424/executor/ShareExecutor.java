/*
 * Contract for a share action that can be started, queried and cancelled.
 */
package com.ralvevex.app6424.executor;

public interface ShareExecutor {

    void share();
    boolean isCancelled();
    void cancel();
}
