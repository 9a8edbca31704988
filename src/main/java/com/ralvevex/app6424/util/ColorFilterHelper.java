/*
 * Recolors view backgrounds in several ways: tints any drawable, changes the stroke, fill or
 * gradient colors of an existing GradientDrawable, builds a new linear gradient, or reads a
 * color's hue. Each method that edits an existing drawable calls mutate() first, so the change
 * stays on this instance and does not reach other views sharing its constant state.
 */
package com.ralvevex.app6424.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ralvevex.app6424.model.settings.BrandGradient;

public class ColorFilterHelper {

    public static void colorifyDrawable(Drawable drawable, int color) {
        // SRC_IN keeps the drawable's alpha shape but replaces its colors with the given one.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void colorifyBackgroundStroke(View view, int color) {
        colorifyBackgroundStroke(view.getBackground(), color);
    }

    public static void colorifyBackgroundStroke(Drawable background, int color) {
        // The background must be a GradientDrawable, such as a shape resource; any other type
        // throws ClassCastException. The stroke width is 2 pixels.
        GradientDrawable gradientDrawable = (GradientDrawable) background;
        gradientDrawable.mutate();
        gradientDrawable.setStroke(2, color);
    }

    public static void colorifyBackgroundShape(View view, int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.mutate();
        gradientDrawable.setColor(color);
    }

    public static void colorifyGradientView(View view, BrandGradient gradient, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(orientation);
        drawable.setColors(gradient.getColors());
        // A zero-width, zero-color stroke means the new gradient has no visible border.
        drawable.setStroke(0, 0);
        view.setBackground(drawable);
    }

    public static void colorifyBackgroundGradientView(View view, BrandGradient gradient) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.mutate();
        gradientDrawable.setColors(gradient.getColors());
    }

    /**
     * Returns the hue in degrees, from 0 up to but not including 360; alpha is ignored. For
     * example, 0xFFFF0000 (red) gives 0 and 0xFF00FF00 (green) gives 120.
     */
    public static float getHueFromRGB(int colorInRGB) {
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(colorInRGB), Color.green(colorInRGB), Color.blue(colorInRGB), hsv);
        return hsv[0];
    }
}
