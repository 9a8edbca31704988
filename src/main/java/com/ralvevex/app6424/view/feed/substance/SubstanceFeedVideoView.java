/*
 * Substance-styled feed video view. Its only override is the layout resource it returns, so
 * playback and binding are left entirely to the base video view.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedVideoView;

public class SubstanceFeedVideoView extends BaseFeedVideoView {
    public SubstanceFeedVideoView(Context context) {
        super(context);
    }

    public SubstanceFeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_video_substance_layout;
    }
}
