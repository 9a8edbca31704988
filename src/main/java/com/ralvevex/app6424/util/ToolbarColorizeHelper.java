/*
 * Tints a toolbar's icons and its title and subtitle text with one color, by walking the toolbar's
 * direct children and the items of any action menu among them.
 */
package com.ralvevex.app6424.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

public class ToolbarColorizeHelper {

    @SuppressWarnings("Deprecation")
    public static void colorizeToolbar(Toolbar toolbarView, int toolBarIconsColor) {
        // Used only for action menu item drawables; image buttons are tinted through
        // ColorFilterHelper instead. MULTIPLY scales each drawable channel by the color's channel,
        // so white leaves a drawable unchanged.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(toolBarIconsColor, PorterDuff.Mode.MULTIPLY);

        for (int i = 0; i < toolbarView.getChildCount(); i++) {
            final View v = toolbarView.getChildAt(i);
            if (v instanceof ImageButton) {
                ColorFilterHelper.colorifyDrawable(((ImageButton) v).getDrawable(), toolBarIconsColor);
            }

            if (v instanceof ActionMenuView) {
                // Only ActionMenuView children are searched, one level deep; other view types
                // inside the menu are left alone.
                for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
                    final View innerView = ((ActionMenuView) v).getChildAt(j);

                    if (innerView instanceof ActionMenuItemView) {
                        int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
                        for (int k = 0; k < drawablesCount; k++) {
                            // The null check runs now, but the filter is applied later in a posted
                            // runnable, which looks the drawable up again by index.
                            if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {
                                final int finalK = k;
                                innerView.post(() -> ((ActionMenuItemView) innerView).getCompoundDrawables()[finalK].setColorFilter(colorFilter));
                            }
                        }
                    }
                }
            }

            toolbarView.setTitleTextColor(toolBarIconsColor);
            toolbarView.setSubtitleTextColor(toolBarIconsColor);
        }
    }
}
