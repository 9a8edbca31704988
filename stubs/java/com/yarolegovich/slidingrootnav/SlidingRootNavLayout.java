// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav; com.yarolegovich:sliding-root-nav is not served): the view
// holding the menu and, above it, the activity's content, which slides aside by seven tenths of the
// width to show the menu. Taps on the slid content close the menu when it is not clickable.
package com.yarolegovich.slidingrootnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu and the content; opens and closes the menu.
 */
public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    private static final long DURATION_MS = 250;
    private static final float SLIDE = 0.7f;

    private final List<DragStateListener> mDragStateListeners = new ArrayList<>();
    private View mMenuView;
    private View mRootView;
    private SlideGravity mGravity;
    private boolean mContentClickableWhenMenuOpened;
    private boolean mMenuLocked;
    /** 0 when the menu is closed, 1 when it is open. */
    private float mOpenFraction;
    private ValueAnimator mAnimator;

    public SlidingRootNavLayout(Context context) {
        super(context);
    }

    void setViews(View menu, View root, SlideGravity gravity, boolean contentClickableWhenMenuOpened) {
        mMenuView = menu;
        mRootView = root;
        mGravity = gravity;
        mContentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
        addView(menu);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        applyFraction(0);
    }

    public void addDragStateListener(DragStateListener listener) {
        mDragStateListeners.add(listener);
    }

    @Override
    public boolean isMenuOpened() {
        return mOpenFraction == 1f;
    }

    @Override
    public boolean isMenuClosed() {
        return mOpenFraction == 0f;
    }

    @Override
    public void openMenu() {
        slideTo(1f);
    }

    @Override
    public void closeMenu() {
        slideTo(0f);
    }

    /** Kept for the menu's owner; this stand-in has no drag gesture to lock. */
    @Override
    public void setMenuLocked(boolean locked) {
        mMenuLocked = locked;
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return blocksContent(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blocksContent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                closeMenu();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        applyFraction(mOpenFraction);
    }

    /** True for a touch on the slid content while the menu shows and the content is not clickable. */
    private boolean blocksContent(MotionEvent event) {
        if (mContentClickableWhenMenuOpened || isMenuClosed() || mRootView == null) {
            return false;
        }
        float x = event.getX() - mRootView.getTranslationX();
        return x >= mRootView.getLeft() && x < mRootView.getRight();
    }

    private void slideTo(final float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOpenFraction == target) {
            return;
        }
        for (DragStateListener listener : new ArrayList<>(mDragStateListeners)) {
            listener.onDragStart();
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mOpenFraction, target);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyFraction((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!mCancelled) {
                    applyFraction(target);
                    for (DragStateListener listener : new ArrayList<>(mDragStateListeners)) {
                        listener.onDragEnd(isMenuOpened());
                    }
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void applyFraction(float fraction) {
        mOpenFraction = fraction;
        if (mMenuView == null) {
            return;
        }
        mMenuView.setVisibility(fraction > 0f ? VISIBLE : INVISIBLE);
        // The content only moves sideways here, by seven tenths of the view's width, whereas the
        // library slides it by a set drag distance and by default also scales it.
        float distance = getWidth() * SLIDE * fraction;
        mRootView.setTranslationX(mGravity == SlideGravity.RIGHT ? -distance : distance);
    }
}
