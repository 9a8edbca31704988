package com.ralvevex.app6424.util.listener

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Loads the next page when a list is scrolled down to its last item: if the checker allows it,
 * the loader view is shown and the action runs. Whoever gets the page hides the loader again.
 */
class PaginationScrollListener private constructor(
        private val bottomLoader: View?,
        private val bottomChecker: () -> Boolean,
        private val bottomAction: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only a downward scroll asks for more.
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible >= layoutManager.itemCount - 1 && bottomChecker()) {
            bottomLoader?.visibility = View.VISIBLE
            bottomAction()
        }
    }

    class Builder {
        private var bottomLoader: View? = null
        private var bottomChecker: () -> Boolean = { false }
        private var bottomAction: () -> Unit = {}

        fun setBottomLoader(loader: View) = apply { bottomLoader = loader }

        fun setBottomChecker(checker: () -> Boolean) = apply { bottomChecker = checker }

        fun setBottomAction(action: () -> Unit) = apply { bottomAction = action }

        fun build() = PaginationScrollListener(bottomLoader, bottomChecker, bottomAction)
    }
}
