/*
 * A FrameLayout strip holding the like, comment-count and share controls of one feed item, built
 * from a layout the subclass supplies. The constructors inflate that layout and route every
 * control's click to onClick. Callers then chain setAnimatedLikeView, setLikeAnimation and
 * setMenuController, and call bindModel, which stores the FeedModel and draws its counts and liked
 * state. A tap either navigates through the menu controller's navigation controller, or changes
 * the bound model itself and posts a like or share event on the default EventBus. The model is
 * held by reference, so a like toggle here changes the caller's own FeedModel object.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.eventbus.feed.FeedLikeEvent;
import com.ralvevex.app6424.model.eventbus.feed.FeedShareEvent;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.util.MultiplyClickPreventor;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFeedSocialOptionsView extends FrameLayout implements View.OnClickListener {

    private LinearLayout mLikeContainer;
    private ImageView mLikeButtonView;
    private TextView mLikesButton;
    private LinearLayout mCommentsContainer;
    private TextView mCommentsCountView;
    private View mShareButtonView;

    private ImageView mAnimatedLikeView;

    private Animation mBounceAnimation;
    private Animation mLikeAnimation;

    private MenuController mMenuController;
    private FeedModel mFeedModel;

    public BaseFeedSocialOptionsView(Context context) {
        super(context);
        init(context);
    }

    public BaseFeedSocialOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseFeedSocialOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, and it calls the abstract layoutId() before any subclass
     * constructor body runs. Implementations must therefore return a constant and must not read
     * subclass fields. The layout must contain each id looked up here, or a later
     * setOnClickListener or setVisibility call on the missing view throws.
     */
    private void init(Context context) {
        View v = inflate(context, layoutId(), this);
        mLikeContainer = v.findViewById(R.id.like_container);
        mLikeButtonView = v.findViewById(R.id.like_button);
        mLikesButton = v.findViewById(R.id.likes_button);
        mCommentsContainer = v.findViewById(R.id.comments_button);
        mCommentsCountView = v.findViewById(R.id.comments_count);
        mShareButtonView = v.findViewById(R.id.share_button);

        mLikesButton.setOnClickListener(this);
        mLikeButtonView.setOnClickListener(this);
        mShareButtonView.setOnClickListener(this);
        v.findViewById(R.id.comments_button).setOnClickListener(this);
        // The bounce animation is loaded once and replayed on the like button at every tap.
        mBounceAnimation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like);
    }

    @LayoutRes
    protected abstract int layoutId();

    /**
     * The overlay view and the like animation are optional. startLikeAnimation and
     * cancelLikeAnimation do nothing unless both have been set.
     */
    public BaseFeedSocialOptionsView setAnimatedLikeView(ImageView animatedLikeView) {
        mAnimatedLikeView = animatedLikeView;
        return this;
    }

    public BaseFeedSocialOptionsView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    /**
     * This must be set before the likes-list or comments control is tapped, because onClick
     * dereferences it without a null check.
     */
    public BaseFeedSocialOptionsView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public BaseFeedSocialOptionsView setCommentsAndLikeVisibility(boolean visible) {
        if (visible) {
            mLikeContainer.setVisibility(VISIBLE);
            mCommentsContainer.setVisibility(VISIBLE);
        } else {
            mLikeContainer.setVisibility(GONE);
            mCommentsContainer.setVisibility(GONE);
        }
        return this;
    }

    /**
     * bindModel must come before any tap, since every click path reads mFeedModel. The animation
     * is cancelled last, so a heart animation left over from the previously bound model is stopped
     * and its overlay hidden.
     */
    public void bindModel(FeedModel feedModel) {
        mFeedModel = feedModel;
        updateCommentCount(feedModel.getCommentsCount());
        updateLikeCount(feedModel.getLikesCount());
        setLiked(feedModel.isLiked());
        cancelLikeAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like_button:
                onLikeClicked();
                break;

            case R.id.likes_button:
                mMenuController.getNavigationController().goFeedLikes(mFeedModel.getId());
                break;

            case R.id.comments_button:
                mMenuController.getNavigationController().goComments(mFeedModel);
                break;

            case R.id.share_button:
                onShareClicked();
                break;
        }
    }

    /**
     * Flips the model's liked flag and moves the count by one in the same direction. For example,
     * a model with 10 likes that is not liked becomes liked with 11 likes and starts the heart
     * animation; a second tap gives unliked and 10. The event is posted after the flag changes but
     * before the count does.
     */
    private void onLikeClicked() {
        mLikeButtonView.startAnimation(mBounceAnimation);
        boolean liked = !mFeedModel.isLiked();
        mFeedModel.setLiked(liked);
        setLiked(liked);

        EventBus.getDefault().post(new FeedLikeEvent(mFeedModel));

        int newLikeCount = liked ? mFeedModel.getLikesCount() + 1 : mFeedModel.getLikesCount() - 1;
        mFeedModel.setLikesCount(newLikeCount);
        updateLikeCount(newLikeCount);

        if (liked) {
            startLikeAnimation();
        }
    }

    /**
     * The share button is passed to MultiplyClickPreventor before the event is posted. The share
     * itself is left to whatever subscribes to FeedShareEvent.
     */
    private void onShareClicked() {
        MultiplyClickPreventor.prevent(mShareButtonView);
        EventBus.getDefault().post(new FeedShareEvent(mFeedModel));
    }

    /**
     * A new listener replaces any earlier one on each start, and it hides the overlay again when
     * the animation ends, so the heart shows only while it plays.
     */
    private void startLikeAnimation() {
        if (mLikeAnimation == null || mAnimatedLikeView == null) {
            return;
        }
        mAnimatedLikeView.setVisibility(View.VISIBLE);
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLikeView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimatedLikeView.startAnimation(mLikeAnimation);
    }

    /**
     * The shared animation is cancelled and then cleared from the overlay view, and the overlay is
     * hidden. This covers the case where the animation was cut off before onAnimationEnd could
     * hide it.
     */
    private void cancelLikeAnimation() {
        if (mLikeAnimation == null || mAnimatedLikeView == null) {
            return;
        }
        mLikeAnimation.cancel();
        mAnimatedLikeView.clearAnimation();
        mAnimatedLikeView.setVisibility(View.INVISIBLE);
    }

    private void updateCommentCount(int commentCount) {
        // The count is passed twice: the first selects the locale's plural form, for example "one"
        // for 1 and "other" for 5 in English, and the second fills the format argument.
        String commentsCountText = mCommentsCountView.getResources().getQuantityString(R.plurals.COMMENT,
                commentCount, commentCount);
        mCommentsCountView.setText(commentsCountText);
    }

    private void updateLikeCount(int likeCount) {
        String likesCountText = mLikesButton.getResources().getQuantityString(R.plurals.LIKE,
                likeCount, likeCount);
        mLikesButton.setText(likesCountText);
    }

    private void setLiked(boolean liked) {
        mLikeButtonView.setImageResource(liked ? R.drawable.ic_feed_liked : R.drawable.ic_feed_unliked);
    }

    /**
     * New parameters are set only when the share button sits directly in a FrameLayout. They are
     * WRAP_CONTENT centred, so the button is centred in the space left and loses any earlier
     * margins or gravity. Under any other parent the button keeps its layout.
     */
    public void hideCommentContainer() {
        mCommentsContainer.setVisibility(GONE);
        if(mShareButtonView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mShareButtonView.setLayoutParams(layoutParams);
        }
    }
}
