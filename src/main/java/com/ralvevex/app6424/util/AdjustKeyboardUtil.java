package com.ralvevex.app6424.util;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content above the soft keyboard where the window doesn't resize for it (e.g. a
 * translucent status bar): while enabled, the content view gets a bottom padding equal to the
 * part of the window the keyboard covers.
 */
public class AdjustKeyboardUtil {

    private final View mDecorView;
    @Nullable
    private final View mContentView;
    private final int mInitialBottomPadding;
    private final Rect mVisibleFrame = new Rect();
    private boolean mEnabled;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = this::adjust;

    public AdjustKeyboardUtil(Activity activity, @Nullable View contentView) {
        mDecorView = activity.getWindow().getDecorView();
        mContentView = contentView;
        mInitialBottomPadding = contentView != null ? contentView.getPaddingBottom() : 0;
    }

    public void enable() {
        if (!mEnabled && mContentView != null) {
            mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
            mEnabled = true;
        }
    }

    public void disable() {
        if (mEnabled) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            setBottomPadding(mInitialBottomPadding);
            mEnabled = false;
        }
    }

    private void adjust() {
        mDecorView.getWindowVisibleDisplayFrame(mVisibleFrame);
        int screenHeight = mDecorView.getRootView().getHeight();
        int covered = screenHeight - mVisibleFrame.bottom;
        // A small difference is the navigation bar, not a keyboard.
        boolean keyboardShown = covered > screenHeight * 0.15f;
        setBottomPadding(keyboardShown ? mInitialBottomPadding + covered : mInitialBottomPadding);
    }

    private void setBottomPadding(int bottom) {
        if (mContentView != null && mContentView.getPaddingBottom() != bottom) {
            mContentView.setPadding(mContentView.getPaddingLeft(), mContentView.getPaddingTop(),
                    mContentView.getPaddingRight(), bottom);
        }
    }
}
