/*
 * Base LinearLayout for feed items. Subclasses inflate their layout in init and assign the
 * optional container fields, and callers set the menu controller and like animation. bindModel
 * then stores the model and forwards it to whichever sub-views exist. unlikeFeed and
 * hideCommentsContainer act on the social options view after binding.
 */
package com.ralvevex.app6424.view.feed

import android.content.Context
import android.support.annotation.CallSuper
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.FeedModel

abstract class BaseFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Because this is lateinit, setMenuController must run before bindModel, which reads it to
     * configure the sub-views.
     */
    protected lateinit var mMenuController: MenuController
    @JvmField protected var mMediaContainer: View? = null
    @JvmField protected var mUserInfoView: BaseFeedUserInfoView? = null
    @JvmField protected var mSocialOptionsView: BaseFeedSocialOptionsView? = null
    @JvmField protected var mOgiView: BaseOgiView? = null
    @JvmField protected var mFeedModel: FeedModel? = null
    @JvmField protected var mLikeAnimation: Animation? = null
    
    @CallSuper
    protected open fun init() {
        orientation = VERTICAL
    }

    @CallSuper
    open fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        mFeedModel = model
        mUserInfoView?.apply {
            setMenuController(mMenuController)
            bindModel(model)
        }
        mSocialOptionsView?.apply {
            setLikeAnimation(mLikeAnimation)
            setMenuController(mMenuController)
            // Comments and likes show only when the app settings do not ask to hide them.
            setCommentsAndLikeVisibility(!mMenuController.appConfigStorage().appSettings().hideCommentsAndLikes())
            bindModel(model)
        }
        mOgiView?.apply {
            bindModel(model.openGraph)

            // Reads mFeedModel at click time, so the image comes from the most recently bound
            // model.
            setOnPhotoClickedListener(View.OnClickListener {
                mMenuController.navigationController.goImageFullScreen(it as ImageView, mFeedModel?.openGraph?.image)
            })
        }
    }

    fun unlikeFeed() {
        // The like state changes only when a social options view exists. For example, 5 likes
        // become 4, and the view is rebound from the same model.
        mSocialOptionsView?.run {
            mFeedModel?.let {
                it.isLiked = false
                it.likesCount = it.likesCount - 1
            }
            bindModel(mFeedModel)
        }
    }

    fun setMenuController(menuController: MenuController): BaseFeedView {
        mMenuController = menuController
        return this
    }

    fun setLikeAnimation(likeAnimation: Animation): BaseFeedView {
        mLikeAnimation = likeAnimation
        return this
    }

    /**
     * Returns null when there is no social options view.
     */
    fun hideCommentsContainer() = mSocialOptionsView?.run { hideCommentContainer() }
}
