/*
 * Supplies the blueberry-styled feed pieces: fragments for the news feed, for creating and editing
 * a post and for comments, plus one RecyclerView holder factory per kind of feed item. Each holder
 * factory inflates its own blueberry row layout into the given parent without attaching it, then
 * wraps the row in the matching holder, passing the MenuController along. Image and video holders
 * also receive the caller's Animation. The class has no fields, so every call builds a new object
 * from its arguments alone, and the methods can be called in any order.
 */
package com.ralvevex.app6424.model.template.blueberry;

import android.graphics.Color;
import android.support.annotation.NonNull;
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
import com.ralvevex.app6424.fragment.comments.BlueberryCommentsFragment;
import com.ralvevex.app6424.fragment.feed.newpost.BaseNewPostFragment;
import com.ralvevex.app6424.fragment.feed.newpost.BlueberryNewPostFragment;
import com.ralvevex.app6424.fragment.feed.newsfeed.BaseNewsFeedFragment;
import com.ralvevex.app6424.fragment.feed.newsfeed.BlueberryNewsFeedFragment;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractFeedTemplate;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryCouponViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryFeedBookingViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryFeedEventViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryFeedImageViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryFeedMultipleViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryFeedProductViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryFeedTextOnlyViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryFeedUnavailableViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryFeedVideoHostingViewHolder;
import com.ralvevex.app6424.recycler.holder.feed.blueberry.BlueberryFeedVideoViewHolder;
import com.ralvevex.app6424.util.ColorFilterHelper;

public class BlueberryFeedTemplate extends AbstractFeedTemplate {

    @Override
    public BaseNewsFeedFragment createFeedFragment() {
        return BlueberryNewsFeedFragment.newInstance();
    }

    @NonNull
    @Override
    public BaseNewPostFragment createNewPostFragment() {
        // Passes null as the post model, while createEditPostFragment below passes the post being
        // edited, so one fragment class serves both the new-post and edit flows and only this
        // argument tells them apart.
        return BlueberryNewPostFragment.newInstance(null);
    }

    @Override
    public BaseNewPostFragment createEditPostFragment(FeedModel model) {
        // The FeedModel of the post being edited is handed on to the same factory that
        // createNewPostFragment calls with null.
        return BlueberryNewPostFragment.newInstance(model);
    }

    @Override
    public BaseCommentsFragment createCommentsFragment(FeedModel feedItemModel) {
        // The comments screen is built for the single feed item given here, which goes straight to
        // the fragment factory.
        return BlueberryCommentsFragment.newInstance(feedItemModel);
    }

    @Override
    public RecyclerView.ViewHolder createFeedTextOnlyViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        // Passing the parent while attachToRoot is false gives the row the parent's layout params
        // but leaves attaching it to RecyclerView. With true, inflate would return the parent
        // itself rather than the row, and the holder would wrap the wrong view.
        View itemView = inflater.inflate(R.layout.item_feed_text_only_blueberry, parent, false);
        return new BlueberryFeedTextOnlyViewHolder(itemView, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedImageViewHolder(LayoutInflater inflater, ViewGroup parent, Animation animation, MenuController menuController) {
        // Image and video are the only holder factories here that take an Animation, and they hand
        // it to their holders; every other kind gets just the row view and the MenuController.
        View itemView = inflater.inflate(R.layout.item_feed_image_blueberry, parent, false);
        return new BlueberryFeedImageViewHolder(itemView, animation, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedVideoViewHolder(LayoutInflater inflater, ViewGroup parent, Animation animation, MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_feed_video_blueberry, parent, false);
        return new BlueberryFeedVideoViewHolder(itemView, animation, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedMultipleViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_feed_multiple_blueberry, parent, false);
        return new BlueberryFeedMultipleViewHolder(itemView, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedProductViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_feed_product_blueberry, parent, false);
        return new BlueberryFeedProductViewHolder(itemView, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedUnavailableViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_feed_unavailable_blueberry, parent, false);
        return new BlueberryFeedUnavailableViewHolder(itemView, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedYoutubeViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        // This YouTube factory builds its row from the video-hosting layout and
        // BlueberryFeedVideoHostingViewHolder, not from the plain video layout and holder used by
        // createFeedVideoViewHolder.
        View itemView = inflater.inflate(R.layout.item_feed_video_hosting_blueberry, parent, false);
        return new BlueberryFeedVideoHostingViewHolder(itemView, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedBookingViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_feed_booking_blueberry, parent, false);
        return new BlueberryFeedBookingViewHolder(itemView, menuController);
    }

    @Override
    public RecyclerView.ViewHolder createFeedEventViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_feed_event_blueberry, parent, false);
        return new BlueberryFeedEventViewHolder(itemView, menuController);
    }

    @Override
    public void initRemoveAttachmentButton(FrameLayout removeAttachmentLayout, ImageView removeAttachmentImage) {
        // The container's background is replaced with the blueberry drawable, and the icon is
        // tinted white through ColorFilterHelper. The tint acts on whatever drawable the ImageView
        // holds at the moment of the call.
        removeAttachmentLayout.setBackgroundResource(R.drawable.background_remove_attachment_blueberry);
        ColorFilterHelper.colorifyDrawable(removeAttachmentImage.getDrawable(), Color.WHITE);
    }

    @Override
    public RecyclerView.ViewHolder createFeedCouponViewHolder(@NonNull LayoutInflater inflater,
                                                              @NonNull ViewGroup parent,
                                                              @NonNull MenuController menuController) {
        // Follows the same inflate-then-wrap pattern as the other factories in a single
        // expression. All three arguments are marked non-null, and inflater and parent are used
        // directly.
        return new BlueberryCouponViewHolder(inflater.inflate(R.layout.item_feed_coupon_blueberry, parent, false), menuController);
    }
}
