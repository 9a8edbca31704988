/*
 * Event list row that adds description, start date and location to the base title and image, plus
 * share and location buttons. bind calls super.bind first, which triggers initListeners through
 * the base class, and then fills the extra text views. Both buttons forward the whole bound Event
 * to the adapter callbacks held by the base class, and each click first passes its container to
 * MultiplyClickPreventor.
 */
package com.ralvevex.app6424.recycler.holder.event.list

import android.support.annotation.CallSuper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.getDefaultDate

import timber.log.Timber

open class EventFinishedBlueberryViewHolder(itemView: View,
                                            menuController: MenuController,
                                            onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                            onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val dateView: TextView = itemView.findViewById(R.id.date)
    private val shareContainer: LinearLayout = itemView.findViewById(R.id.container_share)
    private val locationContainer: LinearLayout = itemView.findViewById(R.id.container_location)

    @CallSuper
    override fun bind(event: Event) {
        super.bind(event)
        descriptionView.text = event.description
        dateView.text = getDefaultDate(event.startDate)
        // locationView is declared in the base class but only filled here, with the location's
        // address.
        locationView.text = event.location.address
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        // These listeners are replaced on every bind, so each captures the currently bound event.
        shareContainer.setOnClickListener {
            Timber.d("onShareClicked")
            MultiplyClickPreventor.prevent(shareContainer)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        locationContainer.setOnClickListener {
            Timber.d("onLocationClicked")
            MultiplyClickPreventor.prevent(locationContainer)
            onEventLocationClickListener.onEventLocationClick(event)
        }
    }
}
