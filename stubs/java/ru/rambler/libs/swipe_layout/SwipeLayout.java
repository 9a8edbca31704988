// Stand-in for Rambler's SwipeLayout (ru.rambler.libs.swipe_layout; ru.rambler.libs:swipe-layout is
// not served): a row whose content a horizontal drag slides aside to show a menu behind it.
//
// Children: the first is the content and fills the row; each further child is a menu, kept hidden
// until revealed. A menu whose layout_gravity is left or start sits at the left edge and a drag to
// the right reveals it (enabled by setLeftSwipeEnabled); any other menu sits at the right edge and
// a drag to the left reveals it (setRightSwipeEnabled). A released drag opens the menu fully when
// more than half of it shows, else closes it.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row with menus that a swipe reveals.
 */
public class SwipeLayout extends FrameLayout {

    private final int mTouchSlop;
    private boolean mSwipeEnabled = true;
    private boolean mLeftSwipeEnabled = true;
    private boolean mRightSwipeEnabled = true;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes any open menu at once. */
    public void reset() {
        setOffset(0);
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        mLeftSwipeEnabled = enabled;
    }

    public boolean isLeftSwipeEnabled() {
        return mLeftSwipeEnabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
    }

    public boolean isRightSwipeEnabled() {
        return mRightSwipeEnabled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int menuLeft = isLeftMenu(menu) ? 0 : width - menu.getMeasuredWidth();
            menu.layout(menuLeft, 0, menuLeft + menu.getMeasuredWidth(), height);
        }
        setOffset(content() != null ? content().getTranslationX() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasDragging = mDragging;
        track(event);
        if (!mDragging) {
            return super.onTouchEvent(event)
                    || event.getActionMasked() == MotionEvent.ACTION_DOWN && mSwipeEnabled;
        }
        if (!wasDragging) {
            // The touch became a drag: whatever this view pressed is let go.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(mStartOffset + event.getX() - mDownX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                float offset = content().getTranslationX();
                float open = offset > 0 ? menuWidth(true) : -menuWidth(false);
                setOffset(Math.abs(offset) > Math.abs(open) / 2 ? open : 0);
                break;
        }
        return true;
    }

    /** Notes where a touch went down, and starts a drag once it moves sideways past the slop. */
    private void track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mStartOffset = content() != null ? content().getTranslationX() : 0;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mDragging && mSwipeEnabled && content() != null && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
    }

    /** Slides the content by offset, within the widths of the enabled menus, and shows that menu. */
    private void setOffset(float offset) {
        View content = content();
        if (content == null) {
            return;
        }
        float max = mLeftSwipeEnabled ? menuWidth(true) : 0;
        float min = mRightSwipeEnabled ? -menuWidth(false) : 0;
        offset = Math.max(min, Math.min(max, offset));
        content.setTranslationX(offset);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            boolean shown = isLeftMenu(menu) ? offset > 0 : offset < 0;
            menu.setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The width of the first left (or right) menu, 0 if there is none. */
    private float menuWidth(boolean left) {
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (isLeftMenu(menu) == left) {
                return menu.getMeasuredWidth();
            }
        }
        return 0;
    }

    private boolean isLeftMenu(View menu) {
        int gravity = ((LayoutParams) menu.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return false;
        }
        int absolute = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection());
        return (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }
}
