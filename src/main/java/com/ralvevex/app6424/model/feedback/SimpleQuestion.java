/*
 * A free-text question parsed by Gson, holding only its id and text.
 */
package com.ralvevex.app6424.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleQuestion extends BaseQuestion implements Serializable {

    @SerializedName("simpleQuestionId")
    private int simpleQuestionId;

    @SerializedName("text")
    private String text;

    public int getSimpleQuestionId() {
        return simpleQuestionId;
    }

    public String getText() {
        return text;
    }
}
