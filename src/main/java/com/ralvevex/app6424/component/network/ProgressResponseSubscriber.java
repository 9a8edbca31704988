/*
 * Adds an integer progress callback to ResponseSubscriber's success and error callbacks.
 */
package com.ralvevex.app6424.component.network;

public abstract class ProgressResponseSubscriber<T> extends ResponseSubscriber<T> {

    public abstract void onProgress(int progress);
}
