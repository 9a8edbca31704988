/*
 * Pairs an integer category type with a counter and can produce a fixed sample list of them.
 */
package com.ralvevex.app6424.model.account;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryInformationMocked {

    @SerializedName("categoryType")
    private int mCategoryType;
    @SerializedName("counter")
    private int mCounter;

    public int getCategoryType() {
        return mCategoryType;
    }

    public void setCategoryType(int categoryType) {
        mCategoryType = categoryType;
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        mCounter = counter;
    }

    /**
     * Package-private. Builds six entries whose type and counter both equal the loop index, so the
     * pairs run 0/0, 1/1 up to 5/5. Each call returns a new mutable ArrayList.
     */
    static List<CategoryInformationMocked> getCategoriesList() {
        final List<CategoryInformationMocked> categoriesList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            CategoryInformationMocked mockedCategotyInfo = new CategoryInformationMocked();
            mockedCategotyInfo.setCategoryType(i);
            mockedCategotyInfo.setCounter(i);
            categoriesList.add(mockedCategotyInfo);
        }
        return categoriesList;
    }
}
