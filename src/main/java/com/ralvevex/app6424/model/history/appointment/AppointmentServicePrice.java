/*
 * Amount and currency of one service price, read from a nested JSON object; the amount is a
 * double, so values such as 0.1 are not held exactly.
 */
package com.ralvevex.app6424.model.history.appointment;

import com.ralvevex.app6424.model.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class AppointmentServicePrice implements Serializable {

    @SerializedName(value = "value") private double mValue;
    @SerializedName(value = "currency") private Currency mCurrency;

    public double getValue() {
        return mValue;
    }

    public Currency getCurrency() {
        return mCurrency;
    }
}
