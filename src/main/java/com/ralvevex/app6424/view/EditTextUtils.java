package com.ralvevex.app6424.view;

import android.widget.EditText;

/**
 * Small helpers for reading edit texts.
 */
public class EditTextUtils {

    /**
     * The field's text without leading and trailing blanks.
     */
    public static String trimEditText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
