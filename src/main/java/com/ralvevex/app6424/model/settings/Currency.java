/*
 * A currency entry read from JSON that can also be Java-serialized, exposing its id, name, code
 * and native symbol.
 */
package com.ralvevex.app6424.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after class changes that leave the fields
     * compatible.
     */
    private static final long serialVersionUID = 185315567561357996L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("code")
    private String mCode;

    @SerializedName("symbolNative")
    private String mSymbolNative;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * Returns the "symbolNative" value.
     */
    public String symbol() {
        return mSymbolNative;
    }

    public String code() {
        return mCode;
    }

    @Override
    public String toString() {
        return Currency.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, symbol<" + mSymbolNative + ">, code<" + mCode + ">";
    }

}
