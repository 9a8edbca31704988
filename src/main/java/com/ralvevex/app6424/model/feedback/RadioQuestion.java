/*
 * One radio question parsed by Gson: an id, its text and the list of options the user picks from.
 */
package com.ralvevex.app6424.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RadioQuestion extends BaseQuestion implements Serializable {

    @SerializedName("radioQuestionId")
    private int radioQuestionId;

    /**
     * Null when the JSON has no "radioButtons" key; callers must check before iterating.
     */
    @SerializedName("radioButtons")
    private List<RadioButtonModel> radioButtons = null;

    @SerializedName("text")
    private String text;

    public int getRadioQuestionId() {
        return radioQuestionId;
    }

    public List<RadioButtonModel> getRadioButtons() {
        return radioButtons;
    }

    public String getText() {
        return text;
    }
}
