/*
 * Base row holder for recommended dates. It resolves the date label and the selection indicator
 * lazily from the row layout, and it shows the indicator only while the row is selected.
 */
package com.ralvevex.app6424.recycler.holder.booking.recommendeddate

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

abstract class BaseRecommendedDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    protected val date: TextView by view(R.id.date)

    protected val selectedView: ImageView by view(R.id.selected_view)

    /**
     * Overrides must call this so that a recycled row does not keep a stale indicator.
     */
    @CallSuper
    open fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.setVisible(isSelected)
    }
}
