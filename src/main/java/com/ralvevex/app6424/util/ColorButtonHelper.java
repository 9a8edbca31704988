/*
 * Applies one brand color to groups of buttons in three ways. Circular progress buttons switch to
 * indeterminate mode with a filled style. Plain buttons have their existing background tinted
 * through ColorFilterHelper. setStateDrawable replaces both the background and the text color with
 * values from ButtonStyleFactoryKt.
 */
package com.ralvevex.app6424.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.cpb.CircularProgressButton;

public class ColorButtonHelper {

    public static void setColorCircularButtons(int color, CircularProgressButton... buttons) {
        for (CircularProgressButton button : buttons) {
            button.setIndeterminateProgressMode(true);
            button.setFilledStyle(color);
        }
    }

    public static void setColorSimpleButton(int color, Button... buttons) {
        for (Button button : buttons) {
            Drawable background = button.getBackground();
            // colorifyDrawable mutates the background before tinting it, so other views sharing
            // the same drawable resource keep their color.
            ColorFilterHelper.colorifyDrawable(background, color);
        }
    }

    public static void setStateDrawable(int color, Resources resources, Button... buttons) {
        for (Button button : buttons) {
            button.setBackground(ButtonStyleFactoryKt.addButtonBackground(resources, color));
            button.setTextColor(ButtonStyleFactoryKt.addButtonTextColor(color));
        }
    }
}
