package com.ralvevex.app6424.model.settings.menu;

import com.google.gson.annotations.SerializedName;

/**
 * Drawer style from the menu config: ESSENTIAL is the Blueberry sliding menu, SUBSTANCE the
 * Substance side drawer.
 */
public enum MenuType {

    @SerializedName("0")
    ESSENTIAL,

    @SerializedName("1")
    SUBSTANCE
}
