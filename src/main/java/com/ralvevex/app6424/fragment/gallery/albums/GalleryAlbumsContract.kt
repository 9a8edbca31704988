/*
 * Defines both sides of the album list: the View receives a page of albums or an error and also
 * handles pull-to-refresh, bottom-scroll and drawer hooks, while the Presenter fetches pages and
 * supplies the screen title from server config.
 */
package com.ralvevex.app6424.fragment.gallery.albums

import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {

    interface View : OnDrawerOptionEnabled,
            SwipeRefreshLayout.OnRefreshListener,
            RecyclerBottomScrolledListener.BottomScrolledListener {

        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<out Album>, isPagination: Boolean)

        fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * count may be null; isPagination selects whether the next page or the first one is
         * fetched.
         */
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)

        abstract fun serverTitle(): String?
    }
}
