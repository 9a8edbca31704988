/*
 * Defines how gallery file screens and their presenter talk to each other. The presenter issues
 * paginated album-file requests and builds staggered cell sizes. The view receives either a
 * success with the echoed paging flag or an error, and also acts as the swipe-to-refresh listener.
 */
package com.ralvevex.app6424.fragment.gallery.items

import android.content.res.Resources
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.view.ViewGroup
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.gallery.AlbumFile

interface GalleryFilesContract {
    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<out AlbumFile>, isPagination: Boolean)

        fun onRequestError(@StringRes errorId: Int?, errorMsg: String)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * albumId picks the album, id is the cursor of the last loaded item, and isPagination
         * comes back unchanged in the success callback.
         */
        abstract fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean)

        abstract fun serverTitle(): String?

        abstract fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams>
    }
}
