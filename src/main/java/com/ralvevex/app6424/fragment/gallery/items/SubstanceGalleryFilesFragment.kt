/*
 * Shows album files in a three-column uniform grid under a Substance toolbar. The grid has no
 * per-item sizing, so each response goes straight to the adapter with its paging flag. Paging is
 * delegated to RecyclerBottomScrolledListener, which is built with the grid manager and this
 * fragment as its callback and calls onScrolled. That callback then requests the next page through
 * the presenter, with the last loaded item's id as the cursor.
 */
package com.ralvevex.app6424.fragment.gallery.items

import android.support.v7.widget.GridLayoutManager
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.gallery.Album
import com.ralvevex.app6424.model.gallery.AlbumFile
import com.ralvevex.app6424.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app6424.recycler.adapter.gallery.SubstanceGalleryPhotoAdapter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment(), RecyclerBottomScrolledListener.BottomScrolledListener {

    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?) : SubstanceGalleryFilesFragment {
            val fragment = SubstanceGalleryFilesFragment()
            val args = fragment.getArgumentsBundle(album)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: SubstanceGalleryPhotoAdapter
    /**
     * Lazily bound to the R.id.substance_toolbar view through the view delegate.
     */
    private val substanceToolbar : SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutRes() = R.layout.fragment_gallery_items_substance

    override fun initToolbar() = ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)

    /**
     * Emptiness is judged by the adapter's item count being zero.
     */
    override fun isAdapterEmpty() = adapter.itemCount == 0

    override fun intiRecycler() {
        placeholder.setColor(menuController.brandColor)
        adapter = SubstanceGalleryPhotoAdapter(menuController)
        recycler.apply {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = AlphaInAnimationAdapter(this@SubstanceGalleryFilesFragment.adapter).apply { setFirstOnly(false) }
            // The layoutManager here is the RecyclerView property assigned just above, so the cast
            // matches the GridLayoutManager created there.
            addOnScrollListener(RecyclerBottomScrolledListener(
                    layoutManager as GridLayoutManager,
                    this@SubstanceGalleryFilesFragment))
        }
    }

    override fun onScrolled() {
        // Skips the request while one is in flight, and when the last response is absent or has
        // isLast true or null.
        if (!isLoading && paginationResponse?.isLast == false){
            isLoading = true
            refreshLayout.isRefreshing = true
            val album = this@SubstanceGalleryFilesFragment.album
            if (album != null) {
                // The isLast check ensures paginationResponse is non-null here; a null album
                // switches to the all-albums request.
                presenter.requestAlbumItems(album.id, paginationResponse!!.data.last().id, null, true)
            } else {
                presenter.requestAlbumAllItems(paginationResponse!!.data.last().id, null, true)
            }
        }
    }

    override fun displayGalleryFiles(response: PaginationResponse<out AlbumFile>, isPagination: Boolean) {
        // The adapter receives the paging flag so it can treat a next page differently from a
        // fresh load.
        adapter.updateItems(response.data, isPagination)
    }
}
