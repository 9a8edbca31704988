/*
 * Binds a recommended date in the Substance style and adds a day-of-week label beside the date.
 * The base bind handles the selection indicator, and no colors are changed here.
 */
package com.ralvevex.app6424.recycler.holder.booking.recommendeddate

import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.getMonthDay

class SubstanceRecommendedDateViewHolder(root: View) : BaseRecommendedDateViewHolder(root) {

    private val dayOfWeek: TextView by view(R.id.day_of_week)

    override fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        super.bind(recommendedDate, isSelected)

        date.text = recommendedDate.date.getMonthDay()
        dayOfWeek.text = recommendedDate.date.dayOfWeek().asShortText
    }
}
