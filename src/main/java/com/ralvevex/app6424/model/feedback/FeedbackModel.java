/*
 * Describes one feedback form parsed by Gson: an id, a name, a kind code, when to show it, whether
 * it is active, the owning application id, and three separate lists of simple, radio and emoji
 * questions. Callers read everything through getters, and each question list stays null when its
 * key is missing from the JSON.
 */
package com.ralvevex.app6424.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedbackModel implements Serializable {

    /**
     * Values expected in the type field; the field is a plain int, so other numbers are not
     * rejected on parse.
     */
    public interface Type {
        int BOOKING = 0;
        int PURCHASE = 1;
    }

    /**
     * Values expected in typeOfShow; these are not enforced either.
     */
    public interface TypeOfShow {
        int BEFORE = 0;
        int AFTER = 1;
    }

    @SerializedName("feedbackId")
    private int feedbackId;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private int type;

    @SerializedName("typeOfShow")
    private int typeOfShow;

    @SerializedName("isActive")
    private boolean isActive;

    @SerializedName("applicationId")
    private int applicationId;

    /**
     * The explicit null matches Java's default, and Gson replaces it only when the key is present.
     */
    @SerializedName("simpleQuestions")
    private List<SimpleQuestion> simpleQuestions = null;

    @SerializedName("radioQuestions")
    private List<RadioQuestion> radioQuestions = null;

    @SerializedName("emojiQuestions")
    private List<EmojiQuestion> emojiQuestions = null;

    public int getFeedbackId() {
        return feedbackId;
    }

    public List<SimpleQuestion> getSimpleQuestions() {
        return simpleQuestions;
    }

    public List<RadioQuestion> getRadioQuestions() {
        return radioQuestions;
    }

    public List<EmojiQuestion> getEmojiQuestions() {
        return emojiQuestions;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getTypeOfShow() {
        return typeOfShow;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getApplicationId() {
        return applicationId;
    }
}
