/*
 * Holds the event list and click callbacks shared by the event list adapters, leaving view holder
 * creation to subclasses. Callers fill the list with setEvents or grow it with addEvents, and
 * toggle one event's subscription with updateEvent. onBindViewHolder binds each row and sends a
 * row click to the item listener with the whole Event. The other three listeners are only stored
 * here, for subclasses to pass to their holders.
 */
package com.ralvevex.app6424.recycler.adapter.event.list

import android.support.v7.widget.RecyclerView
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.recycler.holder.event.list.BaseEventViewHolder
import timber.log.Timber

abstract class BaseEventAdapter(protected val menuController: MenuController,
                                protected val onEventItemClickListener: OnEventItemClickListener,
                                protected val onEventShareItemClickListener: OnEventShareItemClickListener,
                                protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
                                protected val onEventLocationClickListener: OnEventLocationClickListener) :
        RecyclerView.Adapter<BaseEventViewHolder>() {

    /**
     * Subclasses read this list directly, for example to choose a view type per position.
     */
    protected val events: MutableList<Event> = mutableListOf()

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        holder.bind(events[position])
        holder.itemView.setOnClickListener {
            Timber.d("onEventItemClicked")
            onEventItemClickListener.onEventItemClick(events[position])
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    /**
     * Appends without checking for duplicate ids and refreshes every row, not just the new range.
     */
    fun addEvents(events: List<Event>) {
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    // Flips the subscription state of the event with the given id
    fun updateEvent(eventId: Long) {
        // first throws NoSuchElementException if no event has this id, so callers must only pass
        // ids already in the list.
        val event = events
                .first { it.id == eventId }
        val pos = events.indexOf(event)
        // Both flags are inverted together, so canSubscribe=true, isSubscribed=false becomes
        // false, true, and calling again restores them.
        val newEvent = event.copy(
                canSubscribe = !event.canSubscribe,
                isSubscribed = !event.isSubscribed)
        // The copy goes back into the same slot, so only that row needs rebinding.
        events[pos] = newEvent
        notifyItemChanged(pos)
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(event: Event)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }

    companion object {
        private const val TAG = "BaseEventAdapter"
    }
}
