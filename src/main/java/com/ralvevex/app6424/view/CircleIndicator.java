/*
 * Draws a row of dots for a ViewPager and keeps the current page's dot highlighted. setViewPager
 * connects two listeners. A page-change listener repaints the dot backgrounds through
 * updateSelection. An adapter observer rebuilds every dot through createDots whenever the adapter
 * reports a data change. createDots always ends with updateSelection, so new dots get their
 * backgrounds at once. The selected drawable can be set before or after the pager; if it comes
 * after, the current page is repainted right away.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot per page of a ViewPager, the current page's dot drawn with the selected drawable and the
 * others as faint circles. It follows page turns and changes of the page count.
 */
public class CircleIndicator extends LinearLayout {

    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;
    /**
     * An ARGB colour: white at about half opacity, for dots of pages that are not current.
     */
    private static final int UNSELECTED_COLOR = 0x80FFFFFF;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private Drawable mSelectedDrawable;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSelectedIndicatorDrawable(Drawable drawable) {
        mSelectedDrawable = drawable;
        if (mViewPager != null) {
            updateSelection(mViewPager.getCurrentItem());
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager and adapter first, so they no longer repaint or rebuild
        // this view after the switch.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mViewPager = viewPager;
        // The adapter is read only here, so the indicator follows a pager's new adapter only if
        // setViewPager is called again.
        mAdapter = viewPager.getAdapter();
        viewPager.addOnPageChangeListener(mPageChangeListener);
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        createDots();
    }

    private void createDots() {
        removeAllViews();
        // With no adapter the count is zero, which leaves an empty row.
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        int size = dp(DOT_SIZE_DP);
        int margin = dp(DOT_MARGIN_DP);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
        }
        // Gives the new dots their backgrounds; until then they are blank views.
        updateSelection(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            Drawable background;
            // Example: 3 pages, position 1, no selected drawable. Dots 0 and 2 get translucent
            // circles and dot 1 a white circle. A position outside 0..count-1 matches no dot, so
            // every dot is drawn faint.
            if (i == position && mSelectedDrawable != null) {
                background = mSelectedDrawable;
            } else {
                // A fresh GradientDrawable is made for each dot on each call, so no two dots share
                // a drawable instance.
                background = plainDot(i == position);
            }
            getChildAt(i).setBackground(background);
        }
    }

    /**
     * Used for the other pages, and for the current one until a selected drawable is given.
     */
    private static Drawable plainDot(boolean selected) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? Color.WHITE : UNSELECTED_COLOR);
        return dot;
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen, truncating. For example, 8 dp at density 2.0
        // gives 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
