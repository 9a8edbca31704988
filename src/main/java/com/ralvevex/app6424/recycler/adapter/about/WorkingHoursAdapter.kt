/*
 * Shows TimePeriod entries in a RecyclerView, using a row layout chosen by whoever builds the
 * adapter. The list starts empty, so nothing appears until setWorkingHours is called.
 */
package com.ralvevex.app6424.recycler.adapter.about

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.model.about.TimePeriod
import com.ralvevex.app6424.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class WorkingHoursAdapter(private val itemLayoutId: Int) : RecyclerView.Adapter<WorkingHoursViewHolder>() {

    private val workingHours: MutableList<TimePeriod> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        return WorkingHoursViewHolder(parent.inflate(itemLayoutId))
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        workingHours[position].let(holder::bind)
    }

    override fun getItemCount() = workingHours.size

    /**
     * Replaces the stored periods with the given list's elements and refreshes every row.
     */
    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.clear()
        this.workingHours.addAll(workingHours)
        notifyDataSetChanged()
    }
}
