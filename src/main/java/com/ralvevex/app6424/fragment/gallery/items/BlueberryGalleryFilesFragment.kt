/*
 * Shows album files in a three-column staggered grid where every cell has a randomly generated
 * height, and loads the next page when the last item becomes fully visible. onViewCreated fixes
 * the cell width, intiRecycler builds the layout manager and adapter, and the scroll listener
 * reads both lateinit fields, so it must not run before intiRecycler. Each response passes through
 * displayGalleryFiles, which reuses or regenerates the cell sizes and hands the items, sizes and
 * paging flag to the adapter. Next pages are requested through the presenter, using the last
 * loaded item's id as the cursor.
 */
package com.ralvevex.app6424.fragment.gallery.items

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.recycler.adapter.gallery.BlueberryGalleryPhotoAdapter
import com.ralvevex.app6424.util.MeasureUtils
import com.ralvevex.app6424.util.ToolbarInitializer
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {

    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?) : BlueberryGalleryFilesFragment {
            val fragment = BlueberryGalleryFilesFragment()
            val args = fragment.getArgumentsBundle(album)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: BlueberryGalleryPhotoAdapter
    /**
     * One LayoutParams per item of the latest response, regenerated only when the response size
     * changes.
     */
    private val staggeredItemSizes: ArrayList<ViewGroup.LayoutParams> = ArrayList()
    /**
     * Screen width split across the spans, e.g. 1080 px / 3 = 360 px; it stays 0 until
     * onViewCreated runs.
     */
    private var itemWidth = 0
    private lateinit var layoutManager: StaggeredGridLayoutManager

    val listener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // There is one position per span, and max picks the furthest, e.g. [9, 11, 10] gives
            // 11.
            val positions = layoutManager.findLastCompletelyVisibleItemPositions(null)
            val lastVisibleItem = positions.max()
            val lastIndex = adapter.itemCount - 1
            // Needs no request in flight, a response whose isLast is exactly false (null blocks
            // paging), and the final adapter item fully shown, e.g. index 11 of 12 items.
            if (!isLoading && paginationResponse?.isLast == false && lastVisibleItem != null && lastVisibleItem == lastIndex){
                isLoading = true
                refreshLayout.isRefreshing = true
                val album = this@BlueberryGalleryFilesFragment
                        .album
                if (album != null) {
                    // The isLast check above ensures paginationResponse is non-null here; count is
                    // left null.
                    presenter.requestAlbumItems(album.id, paginationResponse!!.data.last().id, null, true)
                } else {
                    presenter.requestAlbumAllItems(paginationResponse!!.data.last().id, null, true)
                }
            }
        }
    }

    override fun getLayoutRes() = R.layout.fragment_gallery_items_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any response is displayed, since the generated sizes use this width.
        itemWidth = MeasureUtils.getScreenWidth(activity) / SPAN_COUNT
    }

    override fun initToolbar() {
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun intiRecycler() {
        placeholder.setColor(menuController.brandColor)
        // Kept in a field so the scroll listener can query span positions.
        layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        adapter = BlueberryGalleryPhotoAdapter(menuController)
        recycler.apply {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = this@BlueberryGalleryFilesFragment.layoutManager
            // With setFirstOnly(false), the alpha animation plays on every bind, not only on an
            // item's first appearance.
            adapter = AlphaInAnimationAdapter(this@BlueberryGalleryFilesFragment.adapter).apply { setFirstOnly(false) }
            addOnScrollListener(listener)
        }
    }

    override fun isAdapterEmpty() = adapter.isEmpty()

    override fun displayGalleryFiles(response: PaginationResponse<out AlbumFile>, isPagination: Boolean) {
        response.data.size.let { size ->
            if (size != staggeredItemSizes.size) {
                staggeredItemSizes.clear()
                staggeredItemSizes.addAll(presenter.generateStaggeredItemSizes(resources, size, itemWidth))
            }
        }
        adapter.updateList(response.data, staggeredItemSizes, isPagination)
    }
}
