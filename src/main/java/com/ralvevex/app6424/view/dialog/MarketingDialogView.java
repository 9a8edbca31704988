/*
 * Builds the content of a marketing dialog in code. It is a vertical LinearLayout with equal
 * padding on all sides, holding a message inflated from a layout, a positive button filled with
 * the brand color, and a negative button filled with a fixed color. The constructor stores the
 * color and builds the children at once, and callers then fill in texts and listeners through the
 * three setters.
 */
package com.ralvevex.app6424.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;

import timber.log.Timber;

public class MarketingDialogView extends LinearLayout {

    private static final int SIDE_PADDING_DP = 15;

    private final int mBrandColor;

    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, int brandColor) {
        super(context);
        // Must be assigned before init(), which reads it to color the positive button.
        mBrandColor = brandColor;
        init();
    }

    private void init() {
        Timber.d("init");
        setOrientation(VERTICAL);
        int sidePadding = dp2px(SIDE_PADDING_DP);
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        // inflate with this as the root attaches the layout and returns this view, so the message
        // is found among the new children. The buttons are added afterwards, so they sit below it.
        mMessageView = (TextView) inflate(getContext(), R.layout.marketing_dialog_layout, this).findViewById(R.id.message);
        mPositiveButton = createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);
        mNegativeButton = createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    private TextView createMarketingDialogPositiveButton(Context context, ViewGroup parent, int color) {
        return createMarketingDialogButton(context, parent, color, R.layout.content_marketing_dialog_positive_button);
    }

    private TextView createMarketingDialogNegativeButton(Context context, ViewGroup parent) {
        return createMarketingDialogButton(context, parent, Color.parseColor("#f6f6f6"), R.layout.content_marketing_dialog_negative_button);
    }

    /**
     * Precondition: each button layout's background is a GradientDrawable, otherwise the cast
     * throws. The button is inflated unattached, so the parent only supplies layout params and the
     * caller adds it. Its fill is replaced by the given color and its stroke width is set to zero.
     */
    private TextView createMarketingDialogButton(Context context, ViewGroup parent, int color, @LayoutRes int layoutId) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(0, 0);
        return button;
    }

    public void setMessage(@StringRes int textId) {
        mMessageView.setText(textId);
    }

    public void setPositiveButton(@StringRes int textId, OnClickListener onClickListener) {
        mPositiveButton.setText(textId);
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(@StringRes int textId, OnClickListener onClickListener) {
        mNegativeButton.setText(textId);
        mNegativeButton.setOnClickListener(onClickListener);
    }

    /**
     * Rounds to the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23.0,
     * which casts to 23, and at density 2.0 gives 30.5, which casts to 30.
     */
    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
