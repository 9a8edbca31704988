/*
 * Substance-styled link tag preview for news feed items. Apart from constructors, it only returns
 * its own layout resource, leaving the rest to the base view.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseOgiView;

public class SubstanceOgiView extends BaseOgiView {
    public SubstanceOgiView(Context context) {
        super(context);
    }

    public SubstanceOgiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceOgiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.og_tag_news_substance_layout;
    }
}
