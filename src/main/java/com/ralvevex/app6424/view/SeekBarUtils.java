/*
 * Tints both the progress layer and the thumb of a SeekBar with a single color, using
 * ColorFilterHelper.
 */
package com.ralvevex.app6424.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.ColorInt;
import android.widget.SeekBar;

import com.ralvevex.app6424.util.ColorFilterHelper;

public final class SeekBarUtils {

    public static void applyColor(SeekBar seekBar, @ColorInt int color) {
        Drawable drawable = seekBar.getProgressDrawable();
        // When the progress drawable is not a LayerDrawable, neither the progress nor the thumb is
        // tinted.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            // The layer is found by the platform progress id, so the background layer keeps its
            // color.
            Drawable progressLayer = layerDrawable.findDrawableByLayerId(android.R.id.progress);
            ColorFilterHelper.colorifyDrawable(progressLayer, color);
            ColorFilterHelper.colorifyDrawable(seekBar.getThumb(), color);
        }
    }
}
