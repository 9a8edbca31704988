package com.ralvevex.app6424;

/**
 * Keeps the id of the app being shown: the built-in one, or the one picked in the GeekStore.
 */
public interface AppIdStorage {

    void storeGeekStoreAppId(int geekStoreAppId);

    void removeGeekStoreAppId();

    /**
     * The stored GeekStore app id, or the built-in app id when none is stored.
     */
    int appId();
}
