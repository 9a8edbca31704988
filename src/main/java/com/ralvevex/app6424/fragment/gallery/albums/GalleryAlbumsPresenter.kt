/*
 * Loads gallery album pages through the RequestManager taken from the MenuController and reports
 * each result or error to the view. It remembers the id of the last album received so a paging
 * request can continue from there, and it reads the screen title from the menu configuration
 * storage. Each request is registered with addSubscription from BasePresenter.
 */
package com.ralvevex.app6424.fragment.gallery.albums

import android.support.annotation.StringRes
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.MenuConfigStorage
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.model.settings.NavigationItem
import timber.log.Timber

class GalleryAlbumsPresenter(
        private val view: GalleryAlbumsContract.View,
        menuController: MenuController
) : GalleryAlbumsContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage
    private val requestManager: RequestManager
    /**
     * Id of the last album in the most recent non-empty page; null until one arrives, and sent
     * only with paging requests.
     */
    private var lastId: Int? = null

    init {
        this.menuConfigStorage = menuController.menuConfigStorage()
        this.requestManager = menuController.requestManager
    }

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")

        addSubscription(requestManager.getGalleryAlbums(
                if (isPagination) lastId else null,
                count,
                object : ResponseSubscriber<PaginationResponse<out Album>>() {

                    override fun onSuccess(response: PaginationResponse<out Album>) {
                        Timber.d("requestAlbumPaginationInfo, onSuccess")
                        // An empty page keeps the previous lastId, so a later paging request still
                        // resumes after the last album actually received: a page ending at id 40
                        // followed by an empty page leaves 40.
                        if (response.data?.isNotEmpty() == true) {
                            lastId = response.data?.last()?.id
                        }
                        view.onAlbumsPaginationInfoRequestSuccess(response, isPagination)
                    }

                    override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                        view.onAlbumsPaginationInfoRequestError(errorId, errorMsg!!)
                    }
                }))
    }

    override fun serverTitle(): String? =
            menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
}
