/*
 * Base calendar row holder that looks up its two text views once at construction and fills them
 * with an event's name and location address.
 */
package com.ralvevex.app6424.recycler.holder.event.calendar

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.event.Event

abstract class BaseEventCalendarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val locationView: TextView = itemView.findViewById(R.id.location_text)

    /**
     * Overrides call super first, then style their own extra views.
     */
    @CallSuper
    open fun bind(event: Event) {
        nameView.text = event.name
        locationView.text = event.location.address
    }
}
