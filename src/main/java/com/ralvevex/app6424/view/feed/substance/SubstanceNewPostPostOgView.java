/*
 * Substance-styled preview of link tag data shown while creating a new post. It changes only the
 * layout resource returned to the base view, which does all the binding.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseNewPostOgView;

public class SubstanceNewPostPostOgView extends BaseNewPostOgView {
    public SubstanceNewPostPostOgView(Context context) {
        super(context);
    }

    public SubstanceNewPostPostOgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceNewPostPostOgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.og_tag_new_post_substance_layout;
    }
}
