package com.ralvevex.app6424.view.substance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app6424.model.settings.BrandGradient;

/**
 * The Substance screen header: holds the toolbar (its child in the layout) on the brand gradient
 * and shows the screen title centred over it.
 */
public class SubstanceToolbarLayout extends FrameLayout {

    private static final float TITLE_TEXT_SIZE_SP = 18f;
    private static final int TITLE_SIDE_PADDING_DP = 56;

    private TextView mTitleView;

    public SubstanceToolbarLayout(Context context) {
        super(context);
        init(context);
    }

    public SubstanceToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubstanceToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        int sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIDE_PADDING_DP,
                getResources().getDisplayMetrics());
        // Clear of the navigation icon and the menu.
        mTitleView.setPadding(sidePadding, 0, sidePadding, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the layout's own children, so the title is drawn over the toolbar, but lets
        // its touches through.
        mTitleView.setClickable(false);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // A toolbar that holds a title of its own when it becomes the action bar never takes the
        // window's (the activity label, or one an earlier screen set), so only this title shows.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar && ((Toolbar) getChildAt(i)).getTitle() == null) {
                ((Toolbar) getChildAt(i)).setTitle("");
            }
        }
    }

    public void setBackgroundGradient(BrandGradient gradient) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient.getColors()));
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(VISIBLE);
    }

    /**
     * Hides the title (e.g. where the content shows its own name).
     */
    public void setTitleDisable() {
        mTitleView.setVisibility(GONE);
    }

    /**
     * Scrolls the screen's scrolling content (the header's sibling) so that the given y of that
     * content comes into view.
     */
    public void scrollToPosition(int y) {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View sibling = parent.getChildAt(i);
            if (sibling instanceof NestedScrollView) {
                ((NestedScrollView) sibling).smoothScrollTo(0, y);
                return;
            } else if (sibling instanceof ScrollView) {
                ((ScrollView) sibling).smoothScrollTo(0, y);
                return;
            }
        }
    }
}
