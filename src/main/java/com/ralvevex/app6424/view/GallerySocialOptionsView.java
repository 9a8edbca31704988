/*
 * Shows the like and share controls for one gallery AlbumFile and turns taps into model updates
 * and EventBus posts. The host wires it with setAnimatedLikeView and setMenuController, then calls
 * bindModel, which must come before any tap because both click paths read the bound item. A like
 * tap flips the item's liked flag and count in place, refreshes the icon and label, and posts
 * CommentGalleryLikeEvent. Only when the result is liked does it also play an overlay animation on
 * the view given to setAnimatedLikeView. A share tap posts CommentGalleryShareEvent carrying the
 * item.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.eventbus.comment.CommentGalleryLikeEvent;
import com.ralvevex.app6424.model.eventbus.comment.CommentGalleryShareEvent;
import com.ralvevex.app6424.model.gallery.AlbumFile;
import com.ralvevex.app6424.util.MultiplyClickPreventor;

import org.greenrobot.eventbus.EventBus;

public class GallerySocialOptionsView extends FrameLayout implements View.OnClickListener {
    /**
     * Item set by bindModel; onLikeClicked edits its liked flag and like count directly, so the
     * change is visible to anyone else holding the same object.
     */
    private AlbumFile mGalleryItem;
    private MenuController mMenuController;
    /**
     * Overlay supplied from outside this layout; while it is null the like overlay is neither
     * started nor cancelled.
     */
    private ImageView mAnimatedLikeView;
    private Animation mLikeAnimation;
    private Animation mBounceAnimation;

    private ImageView mLikeButtonView;
    private TextView mLikesButton;
    private LinearLayout mShareButtonView;

    public GallerySocialOptionsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GallerySocialOptionsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GallerySocialOptionsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and wires only the like and share buttons to onClick; the
     * likes label gets no listener. Both animations are loaded once here and reused on every tap.
     */
    private void init(@NonNull Context context) {
        View root = inflate(context, R.layout.gallery_social_options_layout, this);
        mLikeButtonView = root.findViewById(R.id.like_button);
        mLikesButton = root.findViewById(R.id.likes_button);
        mShareButtonView = root.findViewById(R.id.share_button);

        mLikeButtonView.setOnClickListener(this);
        mShareButtonView.setOnClickListener(this);

        mLikeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.like_appear);
        mBounceAnimation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like);
    }

    public GallerySocialOptionsView setAnimatedLikeView(ImageView animatedLikeView) {
        mAnimatedLikeView = animatedLikeView;
        return this;
    }

    public GallerySocialOptionsView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    /**
     * The item must be non-null because its fields are read at once. Cancelling the overlay keeps
     * an animation started for a previously bound item from playing on after rebinding.
     */
    public void bindModel(AlbumFile galleryItem) {
        mGalleryItem = galleryItem;
        updateLikeCount(mGalleryItem.getAmountOfLikes());
        setLiked(mGalleryItem.isLiked());
        cancelLikeAnimation();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in init reach here; any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.like_button:
                onLikeClicked();
                break;
            case R.id.share_button:
                onShareClicked();
                break;
        }
    }

    private void onLikeClicked() {
        MultiplyClickPreventor.prevent(mLikeButtonView);
        mLikeButtonView.startAnimation(mBounceAnimation);
        boolean isLiked = !mGalleryItem.isLiked();
        mGalleryItem.setIsLiked(isLiked);
        setLiked(isLiked);
        // The new count is derived from the stored one: 4 likes while not liked becomes liked with
        // 5, and a second tap unlikes and goes back to 4.
        int amountOfLikes = isLiked ? mGalleryItem.getAmountOfLikes() + 1 : mGalleryItem.getAmountOfLikes() - 1;
        mGalleryItem.setAmountOfLikes(amountOfLikes);
        updateLikeCount(amountOfLikes);
        EventBus.getDefault().post(new CommentGalleryLikeEvent());
        // The overlay plays only on liking, never on unliking.
        if (isLiked) {
            startLikeAnimation();
        }
    }

    private void onShareClicked() {
        MultiplyClickPreventor.prevent(mShareButtonView);
        EventBus.getDefault().post(new CommentGalleryShareEvent(mGalleryItem));
    }

    /**
     * Returns without effect if no overlay was supplied. The overlay is shown first and the
     * listener hides it again when the animation ends; the listener is set anew on the shared
     * Animation at each start.
     */
    private void startLikeAnimation() {
        if (mLikeAnimation == null || mAnimatedLikeView == null) {
            return;
        }

        mAnimatedLikeView.setVisibility(View.VISIBLE);
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //unused
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLikeView.setVisibility(INVISIBLE);
            }

             @Override
            public void onAnimationRepeat(Animation animation) {
                 //unused
            }
        });
        mAnimatedLikeView.startAnimation(mLikeAnimation);
    }

    /**
     * Cancelling, clearing the view's animation and hiding it resets the overlay whether or not it
     * was mid-play.
     */
    private void cancelLikeAnimation() {
        if (mLikeAnimation == null || mAnimatedLikeView == null) {
            return;
        }

        mLikeAnimation.cancel();
        mAnimatedLikeView.clearAnimation();
        mAnimatedLikeView.setVisibility(INVISIBLE);
    }

    /**
     * Zero uses the plain R.string.LIKE text; any other count picks the R.plurals.LIKE form for
     * that quantity and formats the count into it, so 3 selects the form for quantity 3 with 3
     * substituted.
     */
    private void updateLikeCount(int amountOfLikes) {
        String likes;
        if (amountOfLikes == 0) {
            likes = mLikesButton.getResources().getString(R.string.LIKE);
        } else {
            likes = mLikesButton.getResources().getQuantityString(
                    R.plurals.LIKE, amountOfLikes, amountOfLikes);
        }
        mLikesButton.setText(likes);
    }

    private void setLiked(boolean isLiked) {
        mLikeButtonView.setImageResource(isLiked ? R.drawable.ic_feed_liked : R.drawable.ic_feed_unliked);
    }
}
