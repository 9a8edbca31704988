// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav; com.yarolegovich:sliding-root-nav is not served): puts the
// menu layout behind the activity's content view.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the sliding menu of an activity; call inject() after setContentView.
 */
public class SlidingRootNavBuilder {

    private final Activity mActivity;
    private int mMenuLayoutRes;
    private boolean mContentClickableWhenMenuOpened = true;
    private SlideGravity mGravity = SlideGravity.LEFT;

    public SlidingRootNavBuilder(Activity activity) {
        mActivity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        mMenuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        mContentClickableWhenMenuOpened = clickable;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        mGravity = gravity;
        return this;
    }

    /**
     * Moves the activity's content view into a SlidingRootNavLayout, above the inflated menu, and
     * puts that layout in its place.
     */
    public SlidingRootNav inject() {
        ViewGroup contentParent = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (contentParent.getChildCount() == 0) {
            throw new IllegalStateException("inject() needs the activity's content view set first");
        }
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        SlidingRootNavLayout layout = new SlidingRootNavLayout(mActivity);
        View menu = LayoutInflater.from(mActivity).inflate(mMenuLayoutRes, layout, false);
        layout.setViews(menu, content, mGravity, mContentClickableWhenMenuOpened);
        contentParent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
