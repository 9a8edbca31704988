/*
 * One option of a radio question: its id and label come from JSON, while a selected flag tracks
 * the user's choice locally.
 */
package com.ralvevex.app6424.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RadioButtonModel implements Serializable {

    @SerializedName("radioButtonId")
    private int radioButtonId;

    @SerializedName("value")
    private String value;

    /**
     * Starts false; setIsSelected is the only writer, and nothing here clears the other options of
     * the same question.
     */
    private boolean mIsSelected = false;

    public boolean isSelected() {
        return mIsSelected;
    }

    public int getRadioButtonId() {
        return radioButtonId;
    }

    public String getValue() {
        return value;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
}
