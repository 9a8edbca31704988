/*
 * Blueberry variant of the video feed item, which only provides its own layout resource and
 * inherits all playback and display behavior from the base video view.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedVideoView;

public class BlueberryFeedVideoView extends BaseFeedVideoView {

    public BlueberryFeedVideoView(Context context) {
        super(context);
    }

    public BlueberryFeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only override here; visual changes for this theme's video posts go in the referenced
     * layout.
     */
    @Override
    protected int layoutId() {
        return R.layout.feed_video_blueberry_layout;
    }
}
