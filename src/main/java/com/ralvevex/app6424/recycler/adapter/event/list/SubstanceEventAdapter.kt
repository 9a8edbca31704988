/*
 * Adapter that renders every event with one layout and one holder type. Because getItemViewType is
 * not overridden, all rows share a view type and the viewType argument is unused. Row binding and
 * item clicks come from the base adapter. The holder gets the share, attend and location
 * listeners.
 */
package com.ralvevex.app6424.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app6424.recycler.holder.event.list.EventSubstanceViewHolder

class SubstanceEventAdapter(menuController: MenuController,
                            onEventItemClickListener: OnEventItemClickListener,
                            onEventShareItemClickListener: OnEventShareItemClickListener,
                            onEventAttendItemClickListener: OnEventAttendItemClickListener,
                            onEventLocationClickListener: OnEventLocationClickListener) :
                                BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                                        onEventAttendItemClickListener, onEventLocationClickListener) {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout is fixed, so changing the row appearance means editing this resource or the
        // holder.
        val mainView = inflater.inflate(R.layout.item_event_substance, parent, false)
        return EventSubstanceViewHolder(mainView, menuController, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener)
    }
}
