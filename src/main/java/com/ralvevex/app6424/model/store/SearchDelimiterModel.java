/*
 * A BaseSearchModel item carrying one title string, set in the constructor and read through
 * getDelimiterText.
 */
package com.ralvevex.app6424.model.store;

public class SearchDelimiterModel implements BaseSearchModel {

    private String mSearchDelimiterTitle;

    public SearchDelimiterModel(String text) {
        this.mSearchDelimiterTitle = text;
    }

    public String getDelimiterText() {
        return mSearchDelimiterTitle;
    }
}
