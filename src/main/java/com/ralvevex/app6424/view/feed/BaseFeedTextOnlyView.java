/*
 * A text-only feed item built on BaseFeedView. init inflates the subclass layout and fills the
 * view fields BaseFeedView declares, plus an expandable text view for the description. bindModel
 * lets the base class bind first and then shows the model's description.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.view.ExpandableTextView;

public abstract class BaseFeedTextOnlyView extends BaseFeedView {

    private ExpandableTextView mCommentView;

    public BaseFeedTextOnlyView(Context context) {
        super(context);
        init();
    }

    public BaseFeedTextOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedTextOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @LayoutRes
    protected abstract int layoutId();

    /**
     * super.init() runs before the inflate. The layout must contain media_container, user_info,
     * social_options, comment and ogi_view, because this method stores them into the fields
     * inherited from BaseFeedView.
     */
    @Override
    public void init() {
        super.init();
        View v = inflate(getContext(), layoutId(), this);
        mMediaContainer = v.findViewById(R.id.media_container);
        mUserInfoView = v.findViewById(R.id.user_info);
        mSocialOptionsView = v.findViewById(R.id.social_options);
        mCommentView = v.findViewById(R.id.comment);
        mOgiView = v.findViewById(R.id.ogi_view);
    }

    @Override
    public void bindModel(FeedModel feedModel, SparseBooleanArray originalPostLayoutStates, int dataPosition) {
        super.bindModel(feedModel, originalPostLayoutStates, dataPosition);
        // The new description is set before restoreExpand is called on the same view.
        mCommentView.setText(feedModel.getDescription());
        mCommentView.restoreExpand();
    }
}
