/*
 * Stacks a round image, a bold title and a location line vertically, centred horizontally, with
 * spacing derived from one 8dp unit. The location line starts hidden and only appears when
 * setLocation is given non-empty text. The layout never loads an image itself: callers get the
 * image view through getImageView and fill it.
 */
package com.ralvevex.app6424.view.substance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The big Substance header of a profile or business: a round picture, the name and, if known, the
 * location, centred in white over the brand background.
 */
public class SubstanceTitleLayout extends LinearLayout {

    private static final int IMAGE_SIZE_DP = 88;
    private static final int SPACING_DP = 8;
    private static final float TITLE_TEXT_SIZE_SP = 20f;
    private static final float LOCATION_TEXT_SIZE_SP = 14f;

    private CircleImageView mImageView;
    private TextView mTitleView;
    private TextView mLocationView;

    public SubstanceTitleLayout(Context context) {
        super(context);
        init(context);
    }

    public SubstanceTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubstanceTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int spacing = dp(SPACING_DP);
        // The vertical padding is twice the side padding, so 16dp at the top and bottom and 8dp at
        // the sides.
        setPadding(spacing, spacing * 2, spacing, spacing * 2);

        mImageView = new CircleImageView(context);
        mImageView.setBorderColor(Color.WHITE);
        mImageView.setBorderWidth(dp(2));
        // The white 2dp border rings the 88dp image, so it shows on the brand background.
        addView(mImageView, new LayoutParams(dp(IMAGE_SIZE_DP), dp(IMAGE_SIZE_DP)));

        mTitleView = createText(context, TITLE_TEXT_SIZE_SP);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = spacing;
        addView(mTitleView, titleParams);

        mLocationView = createText(context, LOCATION_TEXT_SIZE_SP);
        // Starts as GONE, so a header without a location takes no space for that line.
        mLocationView.setVisibility(GONE);
        addView(mLocationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both text lines share this style. The size is in sp so it follows the user's font scale, and
     * centre gravity keeps a wrapped line centred.
     */
    private TextView createText(Context context, float sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public ImageView getImageView() {
        // Callers load the picture into this view; nothing else in the layout sets an image.
        return mImageView;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * An empty location hides the line.
     */
    public void setLocation(CharSequence location) {
        mLocationView.setText(location);
        // The text is set even when it is empty, so clearing a location also removes the old text
        // before the line is hidden.
        mLocationView.setVisibility(TextUtils.isEmpty(location) ? GONE : VISIBLE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
