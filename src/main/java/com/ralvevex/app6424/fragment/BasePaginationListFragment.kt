/*
 * Base for list fragments that load more items as the user scrolls. A subclass supplies the
 * layout, the test for whether more is needed, and the loader. When onScrolled fires and more is
 * needed, the progress bar shows and loading starts. hideLoading hides the bar one second later.
 * pbLoading is lateinit, so onViewCreated must run before onScrolled or hideLoading.
 */
package com.ralvevex.app6424.fragment

import android.os.Bundle
import android.os.Handler
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.ralvevex.app6424.R
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app6424.recycler.RecyclerTopScrolledListener
import com.ralvevex.app6424.util.extension.android.setVisible

abstract class BasePaginationListFragment : BaseFragment(), BasePaginationListView,
        RecyclerBottomScrolledListener.BottomScrolledListener, RecyclerTopScrolledListener.TopScrolledListener {

    private lateinit var pbLoading: ProgressBar

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    protected abstract fun isNeedToLoadMore(): Boolean

    protected abstract fun loadMoreItems()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout must contain a ProgressBar with id pb_loading, or onViewCreated fails.
        return inflater.inflate(getLayoutResId(), container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses that override onViewCreated must call super, which @CallSuper flags, or
        // pbLoading stays uninitialised.
        pbLoading = view.findViewById(R.id.pb_loading)
    }

    /**
     * Builds a bottom-scroll listener over the given layout manager; the subclass attaches it to
     * its RecyclerView.
     */
    protected fun getRecyclerListener(layoutManager: LinearLayoutManager,
                                      listener: RecyclerBottomScrolledListener.BottomScrolledListener): RecyclerBottomScrolledListener {
        return RecyclerBottomScrolledListener(layoutManager, listener)
    }

    /**
     * Each call that finds more is needed shows the bar again and starts another load.
     */
    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    private fun showLoading() {
        pbLoading.setVisible(true)
    }

    override fun hideLoading() {
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The bar is hidden after PROGRESS_LOADING_DISMISS_DELAY ms.
        Handler().postDelayed({
            pbLoading.setVisible(false)
        }, PROGRESS_LOADING_DISMISS_DELAY)
    }

    companion object {
        const val PROGRESS_LOADING_DISMISS_DELAY = 1000L
    }

}
