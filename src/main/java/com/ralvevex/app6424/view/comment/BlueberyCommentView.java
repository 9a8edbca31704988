/*
 * Comment row that uses the blueberry comment layout, with all binding done by BaseCommentView.
 */
package com.ralvevex.app6424.view.comment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;

public class BlueberyCommentView extends BaseCommentView {
    public BlueberyCommentView(Context context) {
        super(context);
    }

    public BlueberyCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberyCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read during the base constructor, so it returns a fixed resource id only.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.comment_layout_blueberry;
    }
}
