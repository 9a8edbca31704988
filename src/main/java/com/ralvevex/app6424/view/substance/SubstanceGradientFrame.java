/*
 * Only changes the background. Until setGradient is called, the frame keeps whatever background
 * the layout gave it, and each call replaces that background.
 */
package com.ralvevex.app6424.view.substance;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralvevex.app6424.model.settings.BrandGradient;

/**
 * A FrameLayout whose background is the brand gradient, running from top-left to bottom-right.
 */
public class SubstanceGradientFrame extends FrameLayout {

    public SubstanceGradientFrame(Context context) {
        super(context);
    }

    public SubstanceGradientFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceGradientFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradient(BrandGradient gradient) {
        // A new drawable is built from the colour array on every call, so earlier gradients are
        // not reused.
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradient.getColors()));
    }
}
