/*
 * Builds the substance-styled rows for the recommended-date list. The list contents, selection and
 * clicks all come from BaseRecommendedDateAdapter.
 */
package com.ralvevex.app6424.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.booking.recommendeddate.SubstanceRecommendedDateViewHolder

class SubstanceRecommendedDateAdapter(private val menuController: MenuController,
                                      onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener)
    : BaseRecommendedDateAdapter(onRecommendedDateItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceRecommendedDateViewHolder {
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to the RecyclerView.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_recommended_date_substance, parent, false)
        // The holder is built from the view alone, and its data is bound later by the base
        // adapter's onBindViewHolder.
        return SubstanceRecommendedDateViewHolder(view)
    }
}
