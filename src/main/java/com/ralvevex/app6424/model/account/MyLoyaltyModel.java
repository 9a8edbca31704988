/*
 * Holds a discount description and a discount value as strings mapped from JSON, with a factory
 * that makes sample entries.
 */
package com.ralvevex.app6424.model.account;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyLoyaltyModel {

    @SerializedName("discountDescription")
    private String mDiscountDescription;

    @SerializedName("discountValue")
    private String mDiscountValue;

    public String getDiscountDescription() {
        return mDiscountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.mDiscountDescription = discountDescription;
    }

    public String getDiscountValue() {
        return mDiscountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.mDiscountValue = discountValue;
    }

    /**
     * Builds count entries named Discount #i, each with i times ten as text; for count 3 that
     * gives Discount #0/0, Discount #1/10 and Discount #2/20. A zero or negative count gives an
     * empty list.
     */
    public static List<MyLoyaltyModel> createMocked(int count) {
        List<MyLoyaltyModel> myLoyaltyModels = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            MyLoyaltyModel myLoyaltyModel = new MyLoyaltyModel();
            myLoyaltyModel.mDiscountDescription = "Discount #" + i;
            myLoyaltyModel.mDiscountValue = String.valueOf(i * 10);
            myLoyaltyModels.add(myLoyaltyModel);
        }

        return myLoyaltyModels;
    }
}
