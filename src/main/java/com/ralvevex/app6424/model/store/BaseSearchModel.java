/*
 * Marker interface with no methods; App, SearchDelimiterModel and ShowMoreModel implement it.
 */
package com.ralvevex.app6424.model.store;

public interface BaseSearchModel {
}
