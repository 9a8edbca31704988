/*
 * Shows a list of recommended dates in a RecyclerView, with one highlighted row, and leaves
 * creating the row views to subclasses. Each bound row receives its date and whether it is the
 * selected row, and a tap forwards the row's date and position to the listener. Callers fill the
 * list with setRecommendedDates and move the highlight with selectItem.
 */
package com.ralvevex.app6424.recycler.adapter.booking.recommendeddate

import android.support.v7.widget.RecyclerView

import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.recycler.holder.booking.recommendeddate.BaseRecommendedDateViewHolder

abstract class BaseRecommendedDateAdapter(private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener)
    : RecyclerView.Adapter<BaseRecommendedDateViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    interface OnRecommendedDateItemClickListener {
        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }

    private val recommendedDates = mutableListOf<RecommendedDate>()
    /**
     * Index of the single highlighted row. It stays NO_SELECTED_POSITION until selectItem is first
     * called.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseRecommendedDateViewHolder, position: Int) {
        holder.bind(recommendedDates[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position)
        }
    }

    override fun getItemCount() = recommendedDates.size

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        this.recommendedDates.addAll(recommendedDates)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // Redraws both the new row and the previous row so the old highlight is cleared. For
        // example, moving from 2 to 5 rebinds rows 5 and 2.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
