/*
 * Scroll callback that notifies a listener when the final item of a linear list is among the rows
 * currently laid out.
 */
package com.ralvevex.app6424.recycler

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class RecyclerBottomScrolledListener(private val layoutManager: LinearLayoutManager,
                                     private val listener: RecyclerBottomScrolledListener.BottomScrolledListener) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val lastVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val childCount: Int = layoutManager.childCount
        val totalItemCount: Int = layoutManager.itemCount
        // First visible position plus attached child count reaching the item count means the last
        // item is laid out. For example, first 17 with 3 children and 20 items gives 20 >= 20. The
        // check runs on every callback, so the listener can fire repeatedly.
        if (lastVisiblePosition + childCount >= totalItemCount)
            listener.onScrolled()
    }

    interface BottomScrolledListener {
        fun onScrolled()
    }
}
