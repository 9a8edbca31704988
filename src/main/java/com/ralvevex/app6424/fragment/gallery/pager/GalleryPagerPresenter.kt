/*
 * Presenter for a gallery pager that sends like toggles and share-count increments to the server
 * through the request manager and keeps a gallery item's local like state in step. Each request's
 * subscription is handed to addSubscription from the base presenter. Like results are passed to
 * the view, while share results are only logged. updateLikesInModel changes only the in-memory
 * item and never calls the network itself.
 */
package com.ralvevex.app6424.fragment.gallery.pager

import android.support.annotation.StringRes

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.model.gallery.ToggleAlbumItemLikeModel

import okhttp3.ResponseBody

import timber.log.Timber

class GalleryPagerPresenter(private val view: GalleryPagerContract.View, menuController: MenuController) : GalleryPagerContract.Presenter() {

    /**
     * Taken once at construction, so every request from this presenter goes through the menu
     * controller's request manager.
     */
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        val model = ToggleAlbumItemLikeModel(itemId)
        // The item id is wrapped in a ToggleAlbumItemLikeModel for the toggle call, while the
        // share call below passes the bare id.
        addSubscription(requestManager.toggleAlbumItemLike(model, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("toggleAlbumItemLike, onSuccess")
                view.onToggleLikeSuccess()
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("toggleAlbumItemLike, onError")
                view.onToggleLikeError(errorId, errorMsg)
            }
        }))
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        // Both outcomes are only logged, so the view is never told whether the share count was
        // updated.
        addSubscription(requestManager.incrementAmountOfShares(itemId, object: ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("incrementAmountOfShares, onSuccess")
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("incrementAmountOfShares, onError")
            }
        }))
    }

    /**
     * Flips the liked flag and moves the count by one: liked false with 10 likes becomes liked
     * true with 11 and starts the animation; unliking from 11 gives 10 and no animation.
     */
    override fun updateLikesInModel(item: AlbumFile) {
        val isLiked = !item.isLiked
        item.setIsLiked(isLiked)
        item.amountOfLikes = if (isLiked) item.amountOfLikes + 1 else item.amountOfLikes - 1
        item.amountOfLikes = item.amountOfLikes
        if (isLiked) {
            view.startLikeAnimation()
        }
    }
}
