package com.ralvevex.app6424.util.extension.android

import android.support.annotation.IdRes
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app6424.util.extension.ViewFinderDelegate

/**
 * Searches itemView afresh on every property read.
 */
fun <T : View> RecyclerView.ViewHolder.view(@IdRes id: Int) = ViewFinderDelegate<T>(id)

/**
 * The same delegate, with the holder passed in: `by view(this, id)`.
 */
@JvmName("viewOf")
fun <T : View> view(holder: RecyclerView.ViewHolder, @IdRes id: Int) = holder.view<T>(id)
