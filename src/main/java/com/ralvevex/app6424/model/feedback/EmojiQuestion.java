/*
 * Holds one emoji-rated question as Gson reads it: an id, its text and the emoji variants to
 * choose from.
 */
package com.ralvevex.app6424.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmojiQuestion extends BaseQuestion implements Serializable {

    @SerializedName("emojiQuestionId")
    private int emojiQuestionId;

    @SerializedName("text")
    private String text;

    /**
     * Stays null when the JSON has no "variants" key, so callers of getVariants must handle null.
     */
    @SerializedName("variants")
    private List<EmojiVariantsModel> variants;

    public List<EmojiVariantsModel> getVariants() {
        return variants;
    }

    public int getEmojiQuestionId() {
        return emojiQuestionId;
    }

    public String getText() {
        return text;
    }
}
