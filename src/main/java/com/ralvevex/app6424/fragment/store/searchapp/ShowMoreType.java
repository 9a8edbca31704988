/*
 * Tells popular searches apart from recent searches.
 */
package com.ralvevex.app6424.fragment.store.searchapp;

public enum ShowMoreType {
    POPULAR_SEARCH,
    RECENTLY_SEARCH
}
