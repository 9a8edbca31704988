/*
 * Builds checkbox tints and drawables that use a caller-supplied main colour for the checked
 * state. getColorful returns grey when unchecked and the main colour when checked.
 * blueberryCheckbox tints the checked icon with the main colour and pairs it with the plain icon
 * in a state list.
 */
package com.ralvevex.app6424.util.stylefactory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.ColorFilterHelper;

public class CheckboxStyleFactory {

    /**
     * The unchecked state set comes first; a ColorStateList uses the first state set that matches.
     */
    public static ColorStateList getColorful(int colorMain) {
        return new ColorStateList(
                new int[][] { new int[] { -android.R.attr.state_checked } ,
                        new int[] { android.R.attr.state_checked }}, new int[] {
                        Color.parseColor("#999999"), colorMain });
    }

    public static StateListDrawable blueberryCheckbox(Context context, int mainColor) {
        Drawable normalDrawable = ContextCompat.getDrawable(context, R.drawable.ic_blueberry_check_normal);
        Drawable checkedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_blueberry_check_checked);
        // Only the checked icon is tinted; the normal icon keeps its own colours.
        ColorFilterHelper.colorifyDrawable(checkedDrawable, mainColor);
        StateListDrawable checkDrawable = new StateListDrawable();
        // StateListDrawable picks the first entry that matches, so the order of these addState
        // calls decides which icon shows.
        checkDrawable.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);
        checkDrawable.addState(new int[] { -android.R.attr.state_checked }, normalDrawable);
        checkDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
        return checkDrawable;
    }
}
