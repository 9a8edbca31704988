/*
 * Tracks which item of a vertical LinearLayoutManager list sits in a band around the
 * RecyclerView's middle while the list scrolls. When a different item enters the band, the
 * previously focused position is reported through onFocusLost and the new one through
 * onFocusReached. The band and the layout manager are captured on the first scroll event.
 */
package com.ralvevex.app6424.recycler.util

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import timber.log.Timber

class RecyclerScrollFocusAdapter : RecyclerView.OnScrollListener() {

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The band is computed once, so later changes to the RecyclerView's height are not reflected.
     */
    private @Volatile var isInitialized: Boolean = false
    private var centerAreaFrom: Double = 0.0
    private var centerAreaTo: Double = 0.0
    /**
     * -1 means no item has been focused yet, so no focus-lost call is made for it.
     */
    @Volatile var focusedPosition: Int = -1

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        if (!isInitialized) {
            val areaHeight = recyclerView!!.height / 2
            // Margin on each side of the center is 20% of the view height
            val areaMargin = areaHeight * 0.4
            centerAreaFrom = areaHeight - areaMargin
            centerAreaTo = areaHeight + areaMargin
            layoutManager = recyclerView.layoutManager as LinearLayoutManager
            isInitialized = true
        }

        var firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1 || firstVisibleItemPosition > lastVisibleItemPosition) {
            return
        }

        // Visible items are checked from first to last. The first one whose center falls inside
        // the band wins; if none does, focus stays unchanged.
        run {
            while (true) {
                val view = layoutManager.findViewByPosition(firstVisibleItemPosition)
                // Positions are measured from the RecyclerView's top edge, the same frame as the
                // band.
                val itemCenterPos = view.top + view.height / 2
                if (centerAreaFrom < itemCenterPos && itemCenterPos < centerAreaTo) {
                    if (this.focusedPosition != firstVisibleItemPosition) {
                        if (focusedPosition != -1) {
                            notifyOnFocusLost(focusedPosition)
                        }
                        this.focusedPosition = firstVisibleItemPosition
                        notifyOnFocusReached(firstVisibleItemPosition)
                    }
                    return
                }

                if (firstVisibleItemPosition == lastVisibleItemPosition) {
                    break
                }

                ++firstVisibleItemPosition
            }
        }
    }

    /**
     * Both callbacks must be assigned before the first focus change, or invoking them throws.
     */
    lateinit var onFocusReached: (Int) -> Unit

    lateinit var onFocusLost: (Int) -> Unit

    private fun notifyOnFocusReached(position: Int) {
        Timber.d("notifyOnFocusReached, position " + position)
        onFocusReached.invoke(position)
    }

    private fun notifyOnFocusLost(position: Int) {
        Timber.d("notifyOnFocusReached, position " + position)
        onFocusLost.invoke(position)
    }
}
