/*
 * Carries out the gallery-files contract. It forwards album-item requests to the request manager
 * and registers each request with addSubscription, and it relays success or error to the view.
 * Both request methods follow the same subscriber pattern and pass isPagination through unchanged.
 * It also reads the gallery title from the stored menu configuration and builds random-height cell
 * sizes for the staggered grid.
 */
package com.ralvevex.app6424.fragment.gallery.items

import android.content.res.Resources
import android.support.annotation.StringRes
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.MenuConfigStorage
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.model.settings.NavigationItem
import com.ralvevex.app6424.util.MeasureUtils

class GalleryFilesPresenter(private val view: GalleryFilesContract.View, menuController: MenuController) : GalleryFilesContract.Presenter() {

    /**
     * Both collaborators are taken from menuController once, when the presenter is built.
     */
    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage()
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        addSubscription(requestManager.getGalleryAlbumItems(albumId, id, count, object : ResponseSubscriber<PaginationResponse<out AlbumFile>>() {
            override fun onSuccess(response: PaginationResponse<out AlbumFile>) {
                // Passing the flag back lets the view tell a next-page result from a fresh load.
                view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.onRequestError(errorId, errorMsg!!)
            }
        }))
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        addSubscription(requestManager.getGalleryAlbumAllItems(id, count, object : ResponseSubscriber<PaginationResponse<out AlbumFile>>() {
            override fun onSuccess(response: PaginationResponse<out AlbumFile>) {
                // The all-albums variant has no albumId, but it pages with the same cursor and
                // flag handling.
                view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.onRequestError(errorId, errorMsg!!)
            }
        }))
    }

    /**
     * Returns the title of the navigation item whose type is GALLERY, or null if the storage has
     * none.
     */
    override fun serverTitle(): String? = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)

    /**
     * Returns count entries, each itemWidth wide with its own random height from
     * randomPxSize(resources, 85, 180), e.g. count 3 and width 360 give three 360-wide params. A
     * count of 0 gives an empty list.
     */
    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams> {
        val sizes = ArrayList<ViewGroup.LayoutParams>()
        repeat(count) {
            val height = MeasureUtils.randomPxSize(resources, 85, 180)
            sizes.add(ViewGroup.LayoutParams(itemWidth, height))
        }
        return sizes
    }
}
