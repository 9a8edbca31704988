/*
 * One answer to send back, serialized by Gson as value, questionId and clientId. No setters exist,
 * so the fields can't change after construction. Unlike the question classes, it does not
 * implement Serializable.
 */
package com.ralvevex.app6424.model.feedback;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswerBody {

    @SerializedName("value")
    private String mValue;

    @SerializedName("questionId")
    private int mQuestionId;

    @SerializedName("clientId")
    private int mClientId;

    /**
     * Stores the arguments without checks: value may be null and the ids may be any int.
     */
    public QuestionAnswerBody(String value, int questionId, int clientId) {
        mValue = value;
        mQuestionId = questionId;
        mClientId = clientId;
    }

    public String getValue() {
        return mValue;
    }

    public int getQuestionId() {
        return mQuestionId;
    }

    public int getClientId() {
        return mClientId;
    }

    /**
     * Shows all three fields for logging, with the value in single quotes.
     */
    @Override
    public String toString() {
        return "QuestionAnswerBody{" +
                "mValue='" + mValue + '\'' +
                ", mQuestionId=" + mQuestionId +
                ", mClientId=" + mClientId +
                '}';
    }
}
