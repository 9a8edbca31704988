/*
 * Base feed item holder whose root can be swiped to reveal edit and remove actions on the
 * logged-in user's own posts. bind keeps the model, resets the swipe layout, enables swiping by
 * ownership, and makes the edit and remove buttons post FeedEditEvent or FeedDeleteEvent on the
 * default EventBus. Subclasses overriding bind must call it, as @CallSuper requires.
 */
package com.ralvevex.app6424.recycler.holder.feed

import android.support.annotation.CallSuper
import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.model.feed.userId

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

open class SwipeableFeedViewHolder(val root: View, private val mMenuController: MenuController) : BaseFeedViewHolder(root) {

    private var mFeedModel: FeedModel? = null
    private val swipeLayout: SwipeLayout = root.findViewById<SwipeLayout>(R.id.feed_item_root)!!

    @CallSuper
    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        mFeedModel = model
        swipeLayout.reset()
        setSwipeEnable(model)

        val edit = root.findViewById<View>(R.id.edit)
        edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads mFeedModel at click time, so the event carries the model from the latest
                // bind of this holder.
                EventBus.getDefault().post(FeedEditEvent(mFeedModel))
            }
        })
        val remove = root.findViewById<View>(R.id.remove)
        remove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getDefault().post(FeedDeleteEvent(mFeedModel))
            }
        })
    }

    /**
     * Returns false whenever no user is logged in, so no one can swipe then; otherwise the ids are
     * compared with Utils.equalsObjects.
     */
    private fun isMyFeed(model: FeedModel): Boolean = mMenuController.loggedUserId != null &&
            Utils.equalsObjects(model.userId(), mMenuController.loggedUserId)

    // Only the author can swipe to edit or delete a post
    private fun setSwipeEnable(model: FeedModel): SwipeLayout {
        swipeLayout.apply {
            val myFeed = isMyFeed(model)
            this.isLeftSwipeEnabled = myFeed
            this.isRightSwipeEnabled = myFeed
            return this
        }
    }
}
