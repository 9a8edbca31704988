/*
 * Sizes a feed media container to match its parent's width, with a height that keeps the first
 * media's aspect ratio at screen width. When the model has no media size, or either dimension is
 * zero, the height falls back to a fixed dp value.
 */
package com.ralvevex.app6424.view.feed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.model.file.MediaSize;
import com.ralvevex.app6424.util.MeasureUtils;
import com.ralvevex.app6424.util.extension.model.feed.FeedModelXKt;

class FeedMediaAdjustHelper {

    /**
     * This is the fallback height, converted to pixels for the current screen density.
     */
    private static final int DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400;

    static void adjustMediaContainerHeight(View mediaContainer, FeedModel model) {
        Resources resources = mediaContainer.getResources();
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int mediaContainerHeight = MeasureUtils.dp2px(resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP);

        MediaSize mediaSize = FeedModelXKt.firstMediaSize(model);
        if (mediaSize != null) {
            int imageWidth = mediaSize.width();
            int imageHeight = mediaSize.height();
            // Both branches work out screenWidth × height / width, truncated to an int. For a
            // 1080-pixel screen, a 1080×1920 upright video gives a ratio of 1.777…, so the height
            // is 1920. A 1920×1080 wide video gives 1080 / 1.777… = 607.
            if ((imageWidth != 0) && (imageHeight != 0)) {
                boolean isVertical = imageHeight > imageWidth;
                if (isVertical) {
                    float ratio = (float) imageHeight / (float) imageWidth;
                    mediaContainerHeight = (int) (screenWidth * ratio);
                } else {
                    float ratio = (float) imageWidth / (float) imageHeight;
                    mediaContainerHeight = (int) (screenWidth / ratio);
                }
            }
        }

        // The cast assumes the container's parent is a LinearLayout; under any other parent it
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = mediaContainerHeight;
        mediaContainer.setLayoutParams(layoutParams);
    }
}
