/*
 * Blueberry variant of the link-preview view shown in news feed items, which only supplies its own
 * layout resource to the base view.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseOgiView;

public class BlueberryOgiView extends BaseOgiView {

    public BlueberryOgiView(Context context) {
        super(context);
    }

    public BlueberryOgiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryOgiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Separate from the new-post preview layout, so editing this file leaves the composer's
     * preview unchanged.
     */
    @Override
    protected int layoutId() {
        return R.layout.og_tag_news_blueberry_layout;
    }
}
