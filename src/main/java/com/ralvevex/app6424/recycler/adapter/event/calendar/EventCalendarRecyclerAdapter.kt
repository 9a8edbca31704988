/*
 * Shows events as rows whose holders come from the menu controller's main template, and reports
 * row clicks to a listener by event id. setEvents fills the list, then onBindViewHolder pushes
 * each event into its holder and wires the click.
 */
package com.ralvevex.app6424.recycler.adapter.event.calendar

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import timber.log.Timber

class EventCalendarRecyclerAdapter(private val menuController: MenuController,
                                   private val onCalendarEventItemClickListener: OnCalendarEventItemClickListener) :
        RecyclerView.Adapter<BaseEventCalendarItemViewHolder>() {

    private val events: MutableList<Event> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventCalendarItemViewHolder {
        // The holder type depends on the current main template, not on viewType, so every row uses
        // the same template-made holder.
        return menuController.getMainTemplate().createCalendarRecyclerViewHolder(menuController, parent)
    }

    override fun onBindViewHolder(holder: BaseEventCalendarItemViewHolder, position: Int) {
        holder.bind(events[position])
        holder.itemView.setOnClickListener {
            Timber.d("onCalendarEventItemClick")
            // Only the event's id reaches the listener, not the Event itself.
            onCalendarEventItemClickListener.onCalendarEventItemClick(events[position].id)
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list are not shown until
     * setEvents runs again.
     */
    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    interface OnCalendarEventItemClickListener {
        fun onCalendarEventItemClick(eventId: Long)
    }
}
