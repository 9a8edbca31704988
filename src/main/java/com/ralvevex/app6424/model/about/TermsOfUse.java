/*
 * Carries the terms of use as a file name and a text body, both mapped from JSON and both
 * settable.
 */
package com.ralvevex.app6424.model.about;

import com.google.gson.annotations.SerializedName;

public class TermsOfUse {
    
    @SerializedName("fileName")
    private String mFileName;
    
    @SerializedName("text")
    private String mText;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }
}
