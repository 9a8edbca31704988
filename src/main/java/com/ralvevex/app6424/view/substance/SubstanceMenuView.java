/*
 * Lays out a fixed-size icon and a wrap-content label in a row, centred vertically. The vertical
 * padding and the gap before the label are half the side padding. setText and setIcon only take
 * resource ids, so both the label and the icon come from app resources.
 */
package com.ralvevex.app6424.view.substance;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small Substance action chip: an icon followed by a label (e.g. "Edit" beside a chat message).
 */
public class SubstanceMenuView extends LinearLayout {

    private static final int ICON_SIZE_DP = 18;
    private static final int PADDING_DP = 8;

    private ImageView mIconView;
    private TextView mTextView;

    public SubstanceMenuView(Context context) {
        super(context);
        init(context);
    }

    public SubstanceMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubstanceMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(PADDING_DP);
        // At density 2 the side padding is 16px and the top and bottom padding is 8px. With an odd
        // pixel value, the halving drops the remainder.
        setPadding(padding, padding / 2, padding, padding / 2);

        mIconView = new ImageView(context);
        addView(mIconView, new LayoutParams(dp(ICON_SIZE_DP), dp(ICON_SIZE_DP)));

        mTextView = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap between icon and label uses the same half-padding as the top and bottom.
        textParams.leftMargin = padding / 2;
        addView(mTextView, textParams);
    }

    public void setText(@StringRes int textId) {
        mTextView.setText(textId);
    }

    public void setIcon(@DrawableRes int iconId) {
        // Replaces the icon on each call. Until the first call the 18dp square stays empty but
        // still takes its space.
        mIconView.setImageResource(iconId);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
