/*
 * A video feed item built on BaseFeedView. init inflates the subclass layout and fills the
 * inherited view fields, plus the video player, the description view and the heart overlay. On
 * each bind it sets the text, hands the overlay to the social options view, sizes the media
 * container from the first media's aspect ratio, applies the brand colour and loads the first
 * thumbnail into the player's preview. Playback is driven from outside through play and stop.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.util.extension.model.feed.FeedModelXKt;
import com.ralvevex.app6424.view.ExoVideoView;
import com.ralvevex.app6424.view.ExpandableTextView;

public abstract class BaseFeedVideoView extends BaseFeedView {

    private ExoVideoView mExoVideoView;
    private ExpandableTextView mCommentView;

    private ImageView mAnimatedLikeView;

    public BaseFeedVideoView(Context context) {
        super(context);
        init();
    }

    public BaseFeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @LayoutRes
    protected abstract int layoutId();

    @Override
    public void init() {
        super.init();
        View v = inflate(getContext(), layoutId(), this);
        mMediaContainer = v.findViewById(R.id.media_container);
        mUserInfoView = v.findViewById(R.id.user_info);
        mSocialOptionsView = v.findViewById(R.id.social_options);

        mCommentView = v.findViewById(R.id.comment);
        mExoVideoView = v.findViewById(R.id.video_view);
        mAnimatedLikeView = v.findViewById(R.id.animated_like);
        mOgiView = v.findViewById(R.id.ogi_view);
    }

    @Override
    public void bindModel(FeedModel feedModel, SparseBooleanArray originalPostLayoutStates, int dataPosition) {
        super.bindModel(feedModel, originalPostLayoutStates, dataPosition);
        mCommentView.setText(feedModel.getDescription());
        // The overlay is handed over again on every bind, so the like animation in the social
        // options view plays over this item's video.
        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView);
        // The height is set before the thumbnail loads, so the preview appears in a box already
        // shaped like the media.
        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, feedModel);
        mExoVideoView.setBrandColor(mMenuController.getBrandColor());

        mMenuController.getImageDownloader().downloadArtyGeekImage(FeedModelXKt.firstThumbnail(feedModel),
                R.drawable.image_placeholder, mExoVideoView.preview());

        mCommentView.restoreExpand();
    }

    /**
     * The file name is read from the inherited mFeedModel when play is called, not captured at
     * bind time.
     */
    public void play() {
        mExoVideoView.play(FeedModelXKt.firstFileName(mFeedModel));
    }

    public void stop() {
        mExoVideoView.stop();
    }
}
