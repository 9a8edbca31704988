package com.ralvevex.app6424.view.questions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One step of the feedback questionnaire's progress line: a numbered circle, outlined in the
 * brand colour until the step is done and then filled, followed by a line to the next step.
 */
public class StepView extends LinearLayout {

    private static final int CIRCLE_SIZE_DP = 28;
    private static final int DIVIDER_WIDTH_DP = 24;
    private static final int DIVIDER_HEIGHT_DP = 2;
    private static final int STROKE_DP = 2;

    private final int mBrandColor;
    private final TextView mNumberView;
    private final View mDivider;
    private final GradientDrawable mCircle = new GradientDrawable();

    public StepView(Context context, int brandColor) {
        super(context);
        mBrandColor = brandColor;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mCircle.setShape(GradientDrawable.OVAL);
        mCircle.setColor(Color.WHITE);
        mCircle.setStroke(dp(STROKE_DP), brandColor);

        mNumberView = new TextView(context);
        mNumberView.setGravity(Gravity.CENTER);
        mNumberView.setTextColor(brandColor);
        mNumberView.setBackground(mCircle);
        addView(mNumberView, new LayoutParams(dp(CIRCLE_SIZE_DP), dp(CIRCLE_SIZE_DP)));

        mDivider = new View(context);
        mDivider.setBackgroundColor(brandColor);
        addView(mDivider, new LayoutParams(dp(DIVIDER_WIDTH_DP), dp(DIVIDER_HEIGHT_DP)));
    }

    public void setStepNumber(int number) {
        mNumberView.setText(String.valueOf(number));
    }

    /**
     * The last step has no line after it.
     */
    public void setDividerVisibility(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Marks the step as done: filled circle, white number.
     */
    public void setStepSelected() {
        mCircle.setColor(mBrandColor);
        mNumberView.setTextColor(Color.WHITE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
