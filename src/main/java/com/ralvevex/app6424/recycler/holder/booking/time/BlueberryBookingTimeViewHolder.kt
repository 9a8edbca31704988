/*
 * Shows one booking time slot in a list row. On each bind it writes the given LocalTime into the
 * row's time text view, formatted by the shared default-time helper.
 */
package com.ralvevex.app6424.recycler.holder.booking.time

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.getDefaultTime
import com.ralvevex.app6424.util.extension.android.view
import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    fun bind(localTime: LocalTime) {
        timeView.setText(getDefaultTime(localTime))
    }

}
