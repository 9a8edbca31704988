/*
 * A BaseSearchModel item wrapping one ShowMoreType fixed at construction. getShowMoreType returns
 * it unchanged, and a null argument stays null.
 */
package com.ralvevex.app6424.model.store;

import com.ralvevex.app6424.fragment.store.searchapp.ShowMoreType;

public class ShowMoreModel implements BaseSearchModel {

    private ShowMoreType mShowMoreType;

    public ShowMoreModel(ShowMoreType showMoreType) {
        this.mShowMoreType = showMoreType;
    }

    public ShowMoreType getShowMoreType() {
        return mShowMoreType;
    }
}
