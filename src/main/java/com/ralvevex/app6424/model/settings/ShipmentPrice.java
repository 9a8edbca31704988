/*
 * A shipping price for one currency read from JSON: the charge, the threshold named
 * minimumPriceForFreeShipping, and the currency id.
 */
package com.ralvevex.app6424.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShipmentPrice implements Serializable {

    @SerializedName("value")
    private double mValue;

    @SerializedName("minimumPriceForFreeShipping")
    private double mMinimumPriceForFreeShipping;

    /**
     * Refers to a Currency through its id(); this class does no lookup itself.
     */
    @SerializedName("currencyId")
    private int mCurrencyId;

    public double value() {
        return mValue;
    }

    public double minimumPriceForFreeShipping() {
        return mMinimumPriceForFreeShipping;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    /**
     * Prints all three fields, labelled with their field names.
     */
    @Override
    public String toString() {
        return ShipmentPrice.class.getSimpleName() + ", mValue<" + mValue +
                ">, mMinimumPriceForFreeShipping<" + mMinimumPriceForFreeShipping +
                ">, mCurrencyId<" + mCurrencyId + ">";
    }

}
