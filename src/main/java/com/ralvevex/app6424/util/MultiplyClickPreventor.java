/*
 * Makes a view unclickable and re-enables it 100 milliseconds later through a runnable posted on
 * the view.
 */
package com.ralvevex.app6424.util;

import android.view.View;

public final class MultiplyClickPreventor {
    private static final int DISABLE_DURATION = 100;

    public static void prevent(View view) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), DISABLE_DURATION);
    }
}
