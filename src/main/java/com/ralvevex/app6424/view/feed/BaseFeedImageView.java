/*
 * Base feed item for a single-image post. It inflates a subclass layout, shows the description in
 * an expandable text, sizes the media container from the feed and loads the first file into the
 * photo view. init() runs from every constructor and also fills the media container, user info,
 * social options and preview fields kept by BaseFeedView. Tapping the photo opens that first file
 * full screen.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.util.extension.model.feed.FeedModelXKt;
import com.ralvevex.app6424.view.ExpandableTextView;

public abstract class BaseFeedImageView extends BaseFeedView implements View.OnClickListener {

    private ExpandableTextView mCommentView;
    private ImageView mPhotoView;
    private ImageView mAnimatedLikeView;

    public BaseFeedImageView(Context context) {
        super(context);
        init();
    }

    public BaseFeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    @CallSuper
    protected void init() {
        super.init();
        View view = inflate(getContext(), layoutId(), this);
        mMediaContainer = view.findViewById(R.id.media_container);
        mUserInfoView = (BaseFeedUserInfoView) view.findViewById(R.id.user_info);
        mSocialOptionsView = (BaseFeedSocialOptionsView) view.findViewById(R.id.social_options);
        mCommentView = (ExpandableTextView) view.findViewById(R.id.comment);
        mPhotoView = (ImageView) view.findViewById(R.id.photo);
        mAnimatedLikeView = (ImageView) view.findViewById(R.id.animated_like);
        mOgiView = (BaseOgiView) view.findViewById(R.id.ogi_view);

        mPhotoView.setOnClickListener(this);
    }

    @LayoutRes
    protected abstract int layoutId();

    @Override
    @CallSuper
    public void bindModel(final FeedModel feed, SparseBooleanArray likedFeedsIds, int positionIndex) {
        super.bindModel(feed, likedFeedsIds, positionIndex);

        // Set on every bind, so the social options view always holds this item's like overlay
        // image.
        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView);
        mCommentView.setText(feed.getDescription());

        // The container height is derived from the feed on each bind, before the image is
        // requested.
        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, feed);

        mMenuController.getImageDownloader().downloadArtyGeekImage(FeedModelXKt.firstFileName(feed),
                R.drawable.image_placeholder, mPhotoView);

        // Runs after setText, so it acts on the newly bound comment.
        mCommentView.restoreExpand();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo:
                // The first file name comes from the base class's mFeedModel, since this class
                // keeps no feed field of its own.
                mMenuController.getNavigationController()
                        .goImageFullScreen(mPhotoView, FeedModelXKt.firstFileName(mFeedModel));
                break;
        }
    }
}
