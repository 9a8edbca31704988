/*
 * Scroll callback that notifies a listener based on the layout manager's last visible position and
 * keeps no state of its own.
 */
package com.ralvevex.app6424.recycler

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class RecyclerTopScrolledListener(private val layoutManager: LinearLayoutManager,
                                  private val listener: RecyclerTopScrolledListener.TopScrolledListener) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        val childCount: Int = layoutManager.childCount
        val totalItemCount: Int = layoutManager.itemCount
        // The last visible position plus the attached child count is compared with the item count.
        // With 20 items and 3 children, a last visible of 17 gives 20 >= 20, so it fires on every
        // callback once that position is within child count of the end.
        if (lastVisiblePosition + childCount >= totalItemCount)
            listener.onScrolled()
    }

    interface TopScrolledListener {
        fun onScrolled()
    }
}
