/*
 * Adapter for event lists with two row styles: finished events get their own layout and holder,
 * all others get the default one. getItemViewType decides from the event's dates and returns a
 * layout resource id. onCreateViewHolder inflates that id and picks the matching holder. The
 * finished holder gets no attend listener, so only default rows receive one.
 */
package com.ralvevex.app6424.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app6424.recycler.holder.event.list.EventFinishedBlueberryViewHolder
import org.joda.time.LocalDateTime

class BlueberryEventAdapter(menuController: MenuController,
                            onEventItemClickListener: OnEventItemClickListener,
                            onEventShareItemClickListener: OnEventShareItemClickListener,
                            onEventAttendItemClickListener: OnEventAttendItemClickListener,
                            onEventLocationClickListener: OnEventLocationClickListener) :
                                BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                                        onEventAttendItemClickListener, onEventLocationClickListener) {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventFinishedBlueberryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is itself the layout resource id from getItemViewType, so it can be inflated
        // directly.
        val mainView = inflater.inflate(viewType, parent, false)
        return if (viewType == R.layout.item_event_finished_blueberry)
            EventFinishedBlueberryViewHolder(mainView, menuController, onEventShareItemClickListener, onEventLocationClickListener)
        else
            EventDefaultBlueberryViewHolder(mainView, menuController, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
    }

    override fun getItemViewType(position: Int): Int {
        // With an end date, the event is finished once that end is past. Without one it counts as
        // finished a day after it started: starting at 10:00, it is still shown as default at
        // 09:00 next day and as finished at 11:00.
        val isFinished = events[position].endDate?.isBefore(LocalDateTime.now()) ?:
                events[position].startDate.plusDays(1).isBefore(LocalDateTime.now())
        return if (isFinished) R.layout.item_event_finished_blueberry else R.layout.item_event_default_blueberry
    }
}
