/*
 * Declares what a feed template must supply: fragments for the news feed, new post, edit post and
 * comments screens, and one RecyclerView.ViewHolder factory per feed item kind.
 * TemplateFactory.createFeedTemplate returns a Blueberry or Substance subclass of this type. Each
 * holder factory takes a LayoutInflater and parent ViewGroup, as
 * RecyclerView.Adapter.onCreateViewHolder has, plus a MenuController. The video and image
 * factories also take an Animation. The class has no state and no concrete methods, so all
 * behavior lives in subclasses.
 */
package com.ralvevex.app6424.model.template.abstracttemplate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.fragment.comments.BaseCommentsFragment;
import com.ralvevex.app6424.fragment.feed.newpost.BaseNewPostFragment;
import com.ralvevex.app6424.fragment.feed.newsfeed.BaseNewsFeedFragment;
import com.ralvevex.app6424.model.feed.FeedModel;

public abstract class AbstractFeedTemplate {

    public abstract BaseNewsFeedFragment createFeedFragment();

    public abstract BaseNewPostFragment createNewPostFragment();

    /**
     * Unlike createNewPostFragment, this takes the FeedModel being edited but returns the same
     * base fragment type.
     */
    public abstract BaseNewPostFragment createEditPostFragment(FeedModel feed);

    public abstract BaseCommentsFragment createCommentsFragment(FeedModel feed);

    /**
     * Receives the attachment FrameLayout and ImageView and returns nothing, so any setup happens
     * on the views passed in.
     */
    public abstract void initRemoveAttachmentButton(FrameLayout relativeAttached, ImageView imageAttached);

    public abstract RecyclerView.ViewHolder createFeedCouponViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    public abstract RecyclerView.ViewHolder createFeedBookingViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    public abstract RecyclerView.ViewHolder createFeedUnavailableViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    public abstract RecyclerView.ViewHolder createFeedProductViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    public abstract RecyclerView.ViewHolder createFeedTextOnlyViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    public abstract RecyclerView.ViewHolder createFeedYoutubeViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    /**
     * The video holder and the image holder are the only factories that also receive an Animation.
     */
    public abstract RecyclerView.ViewHolder createFeedVideoViewHolder(LayoutInflater inflater, ViewGroup parent, Animation buttonAnim, MenuController controller);

    public abstract RecyclerView.ViewHolder createFeedMultipleViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    public abstract RecyclerView.ViewHolder createFeedImageViewHolder(LayoutInflater inflater, ViewGroup parent, Animation buttonAnim, MenuController controller);

    public abstract RecyclerView.ViewHolder createFeedEventViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

}
