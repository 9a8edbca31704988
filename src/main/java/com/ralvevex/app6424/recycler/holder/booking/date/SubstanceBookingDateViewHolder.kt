/*
 * Date cell that shows a month-and-day label under the weekday. It marks the selected date with an
 * image that is shown or hidden instead of a colour change.
 */
package com.ralvevex.app6424.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.getMonthDay
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.util.extension.android.view
import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseBookingDateViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = getMonthDay(date)
        // This runs on every bind, so a recycled cell hides the marker when it is no longer
        // selected.
        selectedView.isVisible = isSelected
    }

}
