/*
 * Base for feed holders; bind gets the model, a SparseBooleanArray of collapse states and the
 * adapter position.
 */
package com.ralvevex.app6424.recycler.holder.feed

import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app6424.model.feed.FeedModel

abstract class BaseFeedViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    abstract fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int)
}
