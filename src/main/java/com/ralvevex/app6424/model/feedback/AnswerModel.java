/*
 * Wraps answer entries so Gson writes the whole list under one "data" key; the list comes only
 * from setQuestionAnswerBodies.
 */
package com.ralvevex.app6424.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerModel {

    /**
     * Package-private and null until the setter runs.
     */
    @SerializedName("data")
    List<QuestionAnswerBody> mQuestionAnswerBodies;

    public void setQuestionAnswerBodies(List<QuestionAnswerBody> mQuestionAnswerBodies) {
        this.mQuestionAnswerBodies = mQuestionAnswerBodies;
    }
}
