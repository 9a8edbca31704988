/*
 * Supplies the Substance-styled parts of the feed: the fragments for the news feed, writing a
 * post, editing a post and comments, and one RecyclerView holder factory per kind of feed item.
 * Each holder factory inflates its own Substance layout against the given parent and wraps the
 * view in the matching holder. It passes along the MenuController, and for image and video items
 * also the loading animation. The class keeps no fields, so one instance can serve any number of
 * screens and calls in any order.
 */
package com.ralvevex.app6424.model.template.substance;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.fragment.comments.BaseCommentsFragment;
import com.ralvevex.app6424.fragment.comments.SubstanceCommentsFragment;
import com.ralvevex.app6424.fragment.feed.newpost.BaseNewPostFragment;
import com.ralvevex.app6424.fragment.feed.newpost.SubstanceNewPostFragment;
import com.ralvevex.app6424.fragment.feed.newsfeed.BaseNewsFeedFragment;
import com.ralvevex.app6424.fragment.feed.newsfeed.SubstanceNewsFeedFragment;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractFeedTemplate;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedBookingViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedCouponViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedEventViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedImageViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedMultipleViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedProductViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedTextOnlyViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedUnavailableViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedVideoHostingViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.substance.SubstanceFeedVideoViewHolder;
import com.ralvevex.app6424.util.ColorFilterHelper;

public class SubstanceFeedTemplate extends AbstractFeedTemplate {

    @Override
    public BaseNewsFeedFragment createFeedFragment() {
        return SubstanceNewsFeedFragment.newInstance();
    }

    @Override
    public BaseNewPostFragment createNewPostFragment() {
        // The same fragment class handles both new and edited posts: here null means there is no
        // existing post, while createEditPostFragment hands over the FeedModel being edited.
        return SubstanceNewPostFragment.newInstance(null);
    }

    @Override
    public BaseNewPostFragment createEditPostFragment(FeedModel feedModel) {
        return SubstanceNewPostFragment.newInstance(feedModel);
    }

    @Override
    public BaseCommentsFragment createCommentsFragment(FeedModel feedModel) {
        // The comments screen is built around the post passed in, so the caller must supply the
        // FeedModel whose comments are shown.
        return SubstanceCommentsFragment.newInstance(feedModel);
    }

    @Override
    public RecyclerView.ViewHolder createFeedTextOnlyViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        // attachToRoot is false because RecyclerView adds item views itself and rejects holders
        // whose view already has a parent; the parent is still passed so the layout's params are
        // resolved against it.
        View view = inflater.inflate(R.layout.item_feed_text_only_substance, parent, false);
        return new SubstanceFeedTextOnlyViewHolder(view, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedImageViewHolder(LayoutInflater inflater, ViewGroup parent, Animation loadingAnimation, MenuController menuController) {
        View view = inflater.inflate(R.layout.item_feed_image_substance, parent, false);
        // Only the image and video holders receive the caller's loading animation, as they are the
        // only factories here whose items load media.
        return new SubstanceFeedImageViewHolder(view, loadingAnimation, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedVideoViewHolder(LayoutInflater inflater, ViewGroup parent, Animation loadingAnimation, MenuController menuController) {
        View view = inflater.inflate(R.layout.item_feed_video_substance, parent, false);
        return new SubstanceFeedVideoViewHolder(view, loadingAnimation, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedMultipleViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View view = inflater.inflate(R.layout.item_feed_multiple_substance, parent, false);
        // A post with several attachments gets its own layout and holder rather than reusing the
        // single image or video one.
        return new SubstanceFeedMultipleViewHolder(view, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedProductViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View view = inflater.inflate(R.layout.item_feed_product_substance, parent, false);
        return new SubstanceFeedProductViewHolder(view, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedUnavailableViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View view = inflater.inflate(R.layout.item_feed_unavailable_substance, parent, false);
        // Items that cannot be shown still get a holder with the MenuController, so the list keeps
        // a row for them instead of a gap.
        return new SubstanceFeedUnavailableViewHolder(view, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedYoutubeViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        // Despite the factory's name, the layout and holder used are the general video-hosting
        // ones.
        View view = inflater.inflate(R.layout.item_feed_video_hosting_substance, parent, false);
        return new SubstanceFeedVideoHostingViewHolder(view, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedBookingViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View view = inflater.inflate(R.layout.item_feed_booking_substance, parent, false);
        return new SubstanceFeedBookingViewHolder(view, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedEventViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View view = inflater.inflate(R.layout.item_feed_event_substance, parent, false);
        return new SubstanceFeedEventViewHolder(view, menuController);
    }

    @Override
    public void initRemoveAttachmentButton(FrameLayout removeAttachmentBtn, ImageView crossImage) {
        // Swaps the button's background for the Substance drawable, replacing whatever the layout
        // set.
        removeAttachmentBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance);
        // The tint goes onto whatever drawable crossImage holds at this moment, so its image must
        // be set before this call.
        ColorFilterHelper.colorifyDrawable(crossImage.getDrawable(), Color.BLACK);
    }

    @Override
    public RecyclerView.ViewHolder createFeedCouponViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View view = inflater.inflate(R.layout.item_feed_coupon_substance, parent, false);
        return new SubstanceFeedCouponViewHolder(view, menuController);
    }
}
