/*
 * Pairs the gallery pager view with its presenter: the presenter takes like and share requests by
 * item id, and the view hears whether a like toggle succeeded.
 */
package com.ralvevex.app6424.fragment.gallery.pager

import android.support.annotation.StringRes
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.gallery.AlbumFile

interface GalleryPagerContract {

    interface View : OnDrawerOptionEnabled {
        fun startLikeAnimation()

        fun onToggleLikeSuccess()
        /**
         * Both arguments are nullable, so an error may arrive as a string resource id or as a raw
         * message.
         */
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestToggleLike(itemId: Int)
        abstract fun updateLikesInModel(newIsLiked: AlbumFile)

        abstract fun requestIncrementAmountOfShares(itemId: Int)
    }
}
