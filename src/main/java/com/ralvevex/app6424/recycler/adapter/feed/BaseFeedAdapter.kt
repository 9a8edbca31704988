/*
 * Keeps a list of feed posts and shows each one as a RecyclerView row, using a view holder built
 * by a template that a subclass supplies. getItemViewType turns a post's type into one of the
 * adapter's own view-type ids, and onCreateViewHolder asks the template for the matching holder.
 * bind then hands that holder the post, a shared collapse-state map and the row position. Partial
 * binds that carry focus events start or stop playback instead of rebinding. The methods that
 * change the list edit it first and then send the matching notify call, so rows redraw.
 */
package com.ralvevex.app6424.recycler.adapter.feed

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.db.model.feed.RCommentCounterModel
import com.ralvevex.app6424.db.model.feed.REditOwnerModel
import com.ralvevex.app6424.model.eventbus.feed.FeedFocusLostEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedFocusReachedEvent
import com.ralvevex.app6424.model.feed.EditFeedModel
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app6424.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app6424.recycler.holder.feed.PlayableViewHolder
import com.ralvevex.app6424.util.extension.model.feed.isSingleVideo
import com.ralvevex.app6424.util.extension.model.feed.TYPE_BOOKING
import com.ralvevex.app6424.util.extension.model.feed.TYPE_COUPON
import com.ralvevex.app6424.util.extension.model.feed.TYPE_EVENT
import com.ralvevex.app6424.util.extension.model.feed.TYPE_IMAGE
import com.ralvevex.app6424.util.extension.model.feed.TYPE_MULTIPLE
import com.ralvevex.app6424.util.extension.model.feed.TYPE_POST_UNAVAILABLE
import com.ralvevex.app6424.util.extension.model.feed.TYPE_PRODUCT_IMAGE
import com.ralvevex.app6424.util.extension.model.feed.TYPE_PRODUCT_VIDEO
import com.ralvevex.app6424.util.extension.model.feed.TYPE_TEXT_ONLY
import com.ralvevex.app6424.util.extension.model.feed.TYPE_VIDEO
import com.ralvevex.app6424.util.extension.model.feed.TYPE_YOUKU
import com.ralvevex.app6424.util.extension.model.feed.TYPE_YOUTUBE
import com.ralvevex.app6424.util.extension.model.feed.type

/**
 * The context is used only to load the like animation. menuController goes to every holder and
 * also answers the account check that decides each post's type.
 */
abstract class BaseFeedAdapter(context: Context, protected val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These ids are local to this adapter and only need to differ from each other. Product image
     * and product video keep separate ids but share one holder, and so do YouTube and Youku.
     */
    companion object {
        private const val VIEW_TYPE_TEXT_ONLY = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_VIDEO = 3
        private const val VIEW_TYPE_MULTIPLE = 4
        private const val VIEW_TYPE_PRODUCT_IMAGE = 5
        private const val VIEW_TYPE_PRODUCT_VIDEO = 6
        private const val VIEW_TYPE_UNAVAILABLE = 7
        private const val VIEW_TYPE_YOUTUBE = 9
        private const val VIEW_TYPE_BOOKING = 10
        private const val VIEW_TYPE_EVENT = 8
        private const val VIEW_TYPE_COUPON = 11
        private const val VIEW_TYPE_YOUKU = 12
    }

    /**
     * Loaded once and passed to every image and video holder, so all of those rows share one
     * Animation instance.
     */
    private val likeAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
    private val feeds = ArrayList<FeedModel>()
    /**
     * One map is passed to every holder in bind along with the row position. It is never cleared
     * here, even when updateFeeds replaces the whole list.
     */
    private val collapseStatus = SparseBooleanArray()
    /**
     * getFeedTemplate runs inside the base constructor, before subclass property initializers run.
     * Overrides may use only state that is already set at that point, such as menuController.
     */
    private val template = getFeedTemplate()

    abstract fun getFeedTemplate() : AbstractFeedTemplate

    fun isFeedListEmpty(): Boolean = feeds.isEmpty()

    override fun getItemCount(): Int = feeds.size

    /**
     * The type depends on whether an account exists, so the same post can map to a different row
     * type after the login state changes. Any type not listed throws instead of falling back to a
     * default row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Maps the feed type code to the adapter's view type
        return when (item.type(menuController.accountManager.isAccountExist())) {
            TYPE_TEXT_ONLY -> VIEW_TYPE_TEXT_ONLY
            TYPE_IMAGE -> VIEW_TYPE_IMAGE
            TYPE_VIDEO -> VIEW_TYPE_VIDEO
            TYPE_MULTIPLE -> VIEW_TYPE_MULTIPLE
            TYPE_PRODUCT_IMAGE -> VIEW_TYPE_PRODUCT_IMAGE
            TYPE_PRODUCT_VIDEO -> VIEW_TYPE_PRODUCT_VIDEO
            TYPE_POST_UNAVAILABLE -> VIEW_TYPE_UNAVAILABLE
            TYPE_YOUTUBE -> VIEW_TYPE_YOUTUBE
            TYPE_BOOKING -> VIEW_TYPE_BOOKING
            TYPE_EVENT -> VIEW_TYPE_EVENT
            TYPE_COUPON -> VIEW_TYPE_COUPON
            TYPE_YOUKU -> VIEW_TYPE_YOUKU
            else -> throw IllegalStateException("Unknown item type for $item")
        }
    }

    /**
     * Only the image and video holders receive likeAnimation. An id with no branch here throws, so
     * every value getItemViewType returns needs a case.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TEXT_ONLY -> template.createFeedTextOnlyViewHolder(inflater, parent, menuController)
            VIEW_TYPE_IMAGE -> template.createFeedImageViewHolder(inflater, parent, likeAnimation, menuController)
            VIEW_TYPE_VIDEO -> template.createFeedVideoViewHolder(inflater, parent, likeAnimation, menuController)
            VIEW_TYPE_MULTIPLE -> template.createFeedMultipleViewHolder(inflater, parent, menuController)
            VIEW_TYPE_PRODUCT_IMAGE, VIEW_TYPE_PRODUCT_VIDEO -> template.createFeedProductViewHolder(inflater, parent, menuController)
            VIEW_TYPE_UNAVAILABLE -> template.createFeedUnavailableViewHolder(inflater, parent, menuController)
            VIEW_TYPE_YOUTUBE, VIEW_TYPE_YOUKU -> template.createFeedYoutubeViewHolder(inflater, parent, menuController)
            VIEW_TYPE_BOOKING -> template.createFeedBookingViewHolder(inflater, parent, menuController)
            VIEW_TYPE_EVENT -> template.createFeedEventViewHolder(inflater, parent, menuController)
            VIEW_TYPE_COUPON -> template.createFeedCouponViewHolder(inflater, parent, menuController)
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder, position)
    }

    /**
     * A non-empty payload list is taken as focus events and only forwarded to the holder. An empty
     * list means a full bind, just like the two-argument overload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, events: MutableList<Any>) {
        if (events.isNotEmpty()) {
            dispatchEvents(holder, position, events)
        } else {
            bind(holder, position)
        }
    }

    private fun getItem(position: Int) = feeds[position]

    /**
     * The cast requires every holder that the template creates to extend BaseFeedViewHolder;
     * otherwise it throws ClassCastException.
     */
    private fun bind(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseFeedViewHolder).apply {
            bind(getItem(position), collapseStatus, position)
            // Video rows are marked non-recyclable, so RecyclerView will not reuse their holder
            // for another row while it is in use.
            if (getItemViewType(position) == VIEW_TYPE_VIDEO ) {
                setIsRecyclable(false)
            }
        }
    }

    /**
     * Holders that are not PlayableViewHolder are skipped and null is returned. The filter ignores
     * the event itself: if the post is not a single video, every event is dropped. Otherwise
     * events run in order, so [reached, lost] calls play() and then stop(). Other event classes
     * are ignored.
     */
    private fun dispatchEvents(holder: RecyclerView.ViewHolder, position: Int, events: List<Any>): PlayableViewHolder? {
        return (holder as? PlayableViewHolder)?.apply {
            events
                    .filter { getItem(position).isSingleVideo() }
                    .forEach { event ->
                        when (event){
                            is FeedFocusReachedEvent -> this.play()
                            is FeedFocusLostEvent -> this.stop()
                        }
                    }
        }
    }

    /**
     * indexOf matches by equals and removes only the first match. A feed that is not in the list
     * changes nothing and sends no notify call.
     */
    fun deleteFeed(feed: FeedModel) {
        val position = feeds.indexOf(feed)
        if (position != -1) {
            feeds.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * With pagination the new models are appended; otherwise they replace the list. Both cases
     * redraw everything through notifyDataSetChanged.
     */
    fun updateFeeds(modelList: List<FeedModel>, isPagination: Boolean) {
        if (!isPagination) {
            feeds.clear()
        }
        feeds.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * A null argument does nothing and comes back as null. Every feed must have a non-null
     * feedOwner, or the filter throws. Name and photo are each applied only when present, and the
     * same model is returned.
     */
    fun updateFieldsIfNeed(rEditOwnerModel: REditOwnerModel?): REditOwnerModel? {
        rEditOwnerModel?.let {
            feeds.filter { it.feedOwner!!.id() == rEditOwnerModel.id }.forEach {
                it.feedOwner?.apply {
                    rEditOwnerModel.name?.let { setUserName(it) }
                    rEditOwnerModel.photo?.let { setImageName(it) }
                }
            }
        }
        return rEditOwnerModel
    }

    // Inserts the new feed right after the fixed ones
    fun addNewFeed(newFeed: FeedModel): Unit? {
        // For [fixed, fixed, normal] the index is 2. When the list is empty or every feed is
        // fixed, the new feed goes at the end.
        return feeds.indexOfFirst { !it.isFixed }.let { found ->
            val index = if (found == -1) feeds.size else found
            feeds.add(index, newFeed)
            notifyItemInserted(index)
        }
    }

    /**
     * Only the first feed with a matching id is updated, and its current position is notified.
     * Returns that feed, or null if no id matches.
     */
    fun editFeed(editFeedModel: EditFeedModel): FeedModel? {
        return feeds.find { it.id == editFeedModel.id }?.apply {
            description = editFeedModel.text
            attachments = editFeedModel.attachments
            notifyItemChanged(feeds.indexOf(this))
        }
    }

    /**
     * Same removal as deleteFeed, but the result tells the caller what happened: null when the
     * feed is absent, Unit when it was removed.
     */
    fun onFeedDeleted(feed: FeedModel): Unit? {
        return feeds.indexOf(feed).let {
            if (it == -1) null else {
                feeds.removeAt(it)
                notifyItemRemoved(it)
            }
        }
    }

    /**
     * Every feed whose id matches gets the new count, duplicates included. Each is notified at the
     * position indexOf finds for it. A null model returns null.
     */
    fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel?): Unit? {
        return rCommentCounterModel?.let {
            feeds.filter { it.id == rCommentCounterModel.feedId }.forEach {
                it.commentsCount = rCommentCounterModel.commentCount
                notifyItemChanged(feeds.indexOf(it))
            }
        }
    }

}
