/*
 * Shows the files of one album, or of all albums when no album is given, and loads them page by
 * page through a presenter. onAttach takes the menu controller from the host activity, and it must
 * run before onViewCreated. onViewCreated builds the presenter and sets up the views, then asks
 * for the first page. The presenter answers through the success or error callbacks, which stop the
 * refresh spinner, clear isLoading and store the latest page. Subclasses supply the layout,
 * toolbar, recycler and display logic.
 */
package com.ralvevex.app6424.fragment.gallery.items

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {

    protected lateinit var menuController: MenuController

    /**
     * Both request callbacks reset this to false, whether the request works or fails.
     */
    protected var isLoading = false
    protected var album: Album? = null

    protected var paginationResponse: PaginationResponse<out AlbumFile>? = null
    internal lateinit var presenter: GalleryFilesContract.Presenter

    protected val statusBar by view<View>(R.id.status_bar)
    protected val toolbar by view<Toolbar>(com.google.android.gms.R.id.toolbar)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    
    companion object {
        private const val ALBUM_EXTRA = "ALBUM_EXTRA"
        @JvmStatic
        val TAG: String = BaseGalleryFilesFragment::class.java.simpleName!!
    }

    /**
     * With a null album the bundle stays empty, so onViewCreated reads a null album and loads
     * every item instead.
     */
    protected fun getArgumentsBundle(album: Album?): Bundle {
        val bundle = Bundle()
        album?.let {
            bundle.putSerializable(ALBUM_EXTRA, it)
        }
        return bundle
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The presenter and the refresh colours both use this controller, so it must be set before
        // the view is created.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A missing extra gives null, which selects the all-items mode and enables the drawer.
        album = arguments?.getSerializable(ALBUM_EXTRA) as Album?

        presenter = GalleryFilesPresenter(this, menuController)

        initToolbar()
        intiRecycler()
        initRefreshLayout()

        // With an album, items are requested by its id; otherwise the request covers all albums.
        album?.run {
            presenter.requestAlbumItems(id, null, null, false)
        } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    abstract fun initToolbar()

    protected abstract fun intiRecycler()
    
    abstract fun displayGalleryFiles(response: PaginationResponse<out AlbumFile>, isPagination: Boolean)

    abstract fun isAdapterEmpty(): Boolean

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun isDrawerEnabled(): Boolean {
        // The drawer is offered only on the top-level all-items screen, not inside a single album.
        return album == null
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        val refreshLayout = this.refreshLayout
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // The fragment is its own refresh listener, so a swipe ends in onRefresh below.
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        album?.run {
            toolbar.title = name
        } ?: run {
            // A null or empty server title falls back to the string resource.
            toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty()
                    ?: getString(R.string.PHOTO_GALLERY)
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // On pause the spinner is stopped, so it is not left showing when the screen returns.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }
    
    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // This repeats the first-page request from onViewCreated, so a refresh reloads from the
        // start.
        album?.run {
            presenter.requestAlbumItems(id, null, null, false)
        } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<out AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        paginationResponse = response

        // The result is true when the page has items, and null when the page is empty or data is
        // null. An empty first page is still shown so the list can be cleared, but an empty later
        // page is not. For example, a later page with 0 items skips display but still shows the
        // placeholder text.
        val isAnyDataAvailable = response.data?.run {
            if (isNotEmpty()) {
                displayGalleryFiles(response, isPagination)
                true
            } else {
                if (!isPagination) displayGalleryFiles(response, isPagination)
                null
            }
        }

        isAnyDataAvailable ?: placeholder.showText()
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String) {
        Timber.e("onRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false

        // The placeholder appears only when nothing is listed, so a failed later page leaves
        // loaded items in view.
        if (isAdapterEmpty()) {
            placeholder.showText()
        }

        showErrorToast(context!!, errorId, errorMsg)
        // The stored page is dropped after any failed request.
        paginationResponse = null
    }
}
