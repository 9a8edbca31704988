/*
 * Holds the status code ResponseSubscriber treats as unauthorized (401).
 */
package com.ralvevex.app6424.component.network;

public interface HttpCodes {
    int UNAUTHORIZED = 401;
}
