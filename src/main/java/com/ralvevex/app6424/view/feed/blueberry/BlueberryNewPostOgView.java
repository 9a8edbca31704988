/*
 * Blueberry variant of the link-preview view used while composing a new post, which only supplies
 * its own layout resource to the base view.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseNewPostOgView;

public class BlueberryNewPostOgView extends BaseNewPostOgView {

    public BlueberryNewPostOgView(Context context) {
        super(context);
    }

    public BlueberryNewPostOgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryNewPostOgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses a separate layout from BlueberryOgiView, so the composer preview and the feed preview
     * can be styled independently.
     */
    @Override
    protected int layoutId() {
        return R.layout.og_tag_new_post_blueberry_layout;
    }
}
