/*
 * Base feed item for a post with several attachments. It inflates a subclass layout, shows the
 * description in an expandable text and hands the attachments to a collage view. init() runs from
 * every constructor and fills the shared BaseFeedView fields plus the comment, collage, like
 * overlay and preview views. Unlike the single-image item, it registers no click listener of its
 * own.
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
import com.ralvevex.app6424.view.ExpandableTextView;
import com.ralvevex.app6424.view.collage.BaseCollageView;

public abstract class BaseFeedMultipleView extends BaseFeedView {

    private ExpandableTextView mCommentView;
    private BaseCollageView mBaseCollageView;
    private ImageView mAnimatedLikeView;

    public BaseFeedMultipleView(Context context) {
        super(context);
        init();
    }

    public BaseFeedMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    @CallSuper
    public void init() {
        super.init();
        View view = inflate(getContext(), layoutId(), this);
        mMediaContainer = view.findViewById(R.id.media_container);
        mUserInfoView = (BaseFeedUserInfoView) view.findViewById(R.id.user_info);
        mSocialOptionsView = (BaseFeedSocialOptionsView) view.findViewById(R.id.social_options);
        mCommentView = (ExpandableTextView) view.findViewById(R.id.comment);
        mBaseCollageView = (BaseCollageView) view.findViewById(R.id.collage_view);
        mAnimatedLikeView = (ImageView) view.findViewById(R.id.animated_like);
        mOgiView = (BaseOgiView) view.findViewById(R.id.ogi_view);
    }

    @LayoutRes
    protected abstract int layoutId();

    @Override
    @CallSuper
    public void bindModel(final FeedModel feed, SparseBooleanArray likedFeedsIds, int positionIndex) {
        super.bindModel(feed, likedFeedsIds, positionIndex);

        mCommentView.setText(feed.getDescription());
        // The like overlay is passed to the social options view again on every bind.
        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView);

        // The collage receives the menu controller before its attachments, and both are set anew
        // on each bind.
        mBaseCollageView.setMenuController(mMenuController);
        mBaseCollageView.setAttachments(feed.getAttachments());

        // Runs after the new comment text has been set.
        mCommentView.restoreExpand();
    }
}
