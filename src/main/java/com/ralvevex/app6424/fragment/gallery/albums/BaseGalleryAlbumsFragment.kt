/*
 * Base screen for a paged list of gallery albums, with subclasses choosing the layout and toolbar
 * styling. On view creation it builds a GalleryAlbumsPresenter, wires the recycler, placeholder
 * and pull-to-refresh, then requests the first page, and later pages are requested when the list
 * is scrolled to the bottom. The presenter answers through the success and error callbacks, which
 * clear the loading state and fill the adapter or show the placeholder. Together, isLoading and
 * isLast keep scrolling from starting a second request while one runs and stop paging after the
 * final page.
 */
package com.ralvevex.app6424.fragment.gallery.albums

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app6424.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder
import com.google.android.gms.R
import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(),
    GalleryAlbumsContract.View {

    companion object {
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName!!
    }

    protected lateinit var menuController: MenuController
    private lateinit var presenter: GalleryAlbumsContract.Presenter

    private lateinit var adapter: GalleryAlbumAdapter
    /**
     * True once the server marks the latest response as the final page; onScrolled then stops
     * asking for more.
     */
    private var isLast = false
    /**
     * Set when a request starts and cleared by either callback, so bottom scrolls during a load
     * add no duplicate request.
     */
    private var isLoading = false

    val toolbar: Toolbar by view(this, R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(this, com.ralvevex.app6424.R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(this, com.ralvevex.app6424.R.id.recycler_view)
    val placeholder: PlaceholderView by view(this, com.ralvevex.app6424.R.id.empty_placeholder)


    @LayoutRes
    abstract fun getLayoutId(): Int
    internal abstract fun initToolbar()

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)

        Timber.d("onAttach")
        this.menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        // The presenter must exist before getAlbumPaginationInfo runs at the end of this method,
        // and it is rebuilt each time the view is created.
        this.presenter = GalleryAlbumsPresenter(this, menuController)
        initToolbar()
        initRecycler()
        initRefreshLayout()
        getAlbumPaginationInfo(false)
    }

    private fun initRecycler(): RecyclerViewWithEmptyPlaceholder {
        val recycler: RecyclerViewWithEmptyPlaceholder = recycler
        val placeholder: PlaceholderView = placeholder
        placeholder.setColor(menuController.brandColor)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)

        recycler.layoutManager = LinearLayoutManager(activity)
        adapter = GalleryAlbumAdapter(menuController)
        recycler.adapter = adapter

        val layoutManager: LinearLayoutManager = recycler.layoutManager as LinearLayoutManager
        // Passes this fragment as the listener whose onScrolled starts the next page request.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))

        return recycler
    }

    override fun onScrolled() {
        if (!isLast && !isLoading) {
            getAlbumPaginationInfo(true)
        }
    }

    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        // Count is passed as null; isPagination tells the presenter whether to continue after the
        // last loaded id or start from the first page.
        presenter.requestAlbumPaginationInfo(null, isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        val refreshLayout = refreshLayout
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")

        // Prefers the gallery title from the server menu config and falls back to the local string
        // when it is null or empty.
        val title = presenter.serverTitle().takeIfNotNullNorEmpty() ?:
                getString(com.ralvevex.app6424.R.string.PHOTO_GALLERY)
        toolbar.title = title
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        // Pull-to-refresh asks with isPagination false, so the presenter sends no last id and the
        // first page is fetched.
        getAlbumPaginationInfo(false)
    }

    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<out Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")

        refreshLayout.isRefreshing = false
        isLoading = false

        this.isLast = response.isLast
        // A null or empty page shows the placeholder text and leaves the adapter untouched, even
        // when paging past items already shown.
        response.data?.takeIf { it.isNotEmpty() }?.let {
            adapter.updateList(it, isPagination)
        } ?: run {
            placeholder.showText()
        }
    }

    override fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String) {
        Timber.d("onAlbumsPaginationInfoRequestError")

        refreshLayout.isRefreshing = false
        isLoading = false
        // The placeholder appears only when nothing was loaded before; existing items stay visible
        // and the error goes to a toast.
        if (adapter.isEmpty()) {
            placeholder.showText()
        }
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun isDrawerEnabled() = true

    override fun getPresenter(): BasePresenter? = presenter
}
