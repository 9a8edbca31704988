/*
 * Binds one event card in an event list and wires its buttons. bind first lets the base holder
 * fill the common fields, then replaces the location text with the start date and address, styles
 * the attend button by subscription state, and chooses between the attend button and the finished
 * marker. initListeners adds the share, location and attend click handlers, each capturing the
 * event passed in, and forwards that event or its id to the listeners given to the constructor.
 */
package com.ralvevex.app6424.recycler.holder.event.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.util.stylefactory.substanceButtonStrokeBg

import org.joda.time.LocalDateTime

import timber.log.Timber

class EventSubstanceViewHolder(itemView: View, menuController: MenuController,
                               onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                               private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                               onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val share     = itemView.findViewById<ImageView>(R.id.share)
    private val containerAttend  = itemView.findViewById<LinearLayout>(R.id.container_attend)
    private val attendIconView = itemView.findViewById<ImageView>(R.id.attend_icon)
    private val attendTextView = itemView.findViewById<TextView>(R.id.attend_text)

    @SuppressLint("SetTextI18n")
    override fun bind(event: Event) {
        super.bind(event)

        // Overwrites whatever the base bind put in locationView; a start on the 5th of March gives
        // "Mar 05, " followed by the address, with the month name taken from the default locale.
        locationView.text = event.startDate.toString("MMM dd") + ", " + event.location.address

        // Subscribed events get the filled gradient background, attended icon and white text; the
        // others get the stroked background, attend icon and the primary substance text colour.
        if(event.isSubscribed) {
            initViews(substanceButtonBg(itemView.resources, menuController.getBrandGradient()),
                    R.drawable.ic_event_substance_attended,
                    R.string.ATTENDING,
                    Color.WHITE)
        } else {
            initViews(substanceButtonStrokeBg(itemView.resources, menuController.getBrandGradient()),
                    R.drawable.ic_event_substance_attend, R.string.ATTEND,
                    ContextCompat.getColor(itemView.context, R.color.text_primary_substance))
        }

        // Without an end date, an event counts as finished one day after its start
        val isHasFinished = if(event.endDate != null) {
            // Compared with the current local time on every bind, so a recycled card is
            // re-evaluated each time it is bound.
            event.endDate.isBefore(LocalDateTime.now())
        } else {
            event.startDate.plusDays(1).isBefore(LocalDateTime.now())
        }

        // Shown only when exactly one of canSubscribe and isSubscribed is true and the event is
        // not finished: canSubscribe=true with isSubscribed=false shows it, while both true or
        // both false hide it.
        containerAttend.setVisible((event.canSubscribe && !event.isSubscribed
                || !event.canSubscribe && event.isSubscribed) && !isHasFinished)
        containerFinished.setVisible(isHasFinished)
    }

    /**
     * Sets background, icon, label and colour together, so a recycled view never keeps styling
     * from the other subscription state.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendColor: Int) {
        containerAttend.background = bgContainerAttend
        attendIconView.setImageDrawable(ContextCompat.getDrawable(attendIconView.context, attendIcon))
        attendTextView.text = attendTextView.context.getString(attendText)
        attendTextView.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        // Base listeners go first; the location listener below replaces any location handler set
        // there, because a view keeps only one OnClickListener.
        super.initListeners(event)
        share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onShareClicked")
                MultiplyClickPreventor.prevent(share)
                onEventShareItemClickListener.onEventShareItemClick(event)
            }
        })
        locationView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onLocationClicked")
                MultiplyClickPreventor.prevent(locationView)
                onEventLocationClickListener.onEventLocationClick(event)
            }
        })
        containerAttend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onAttendClicked")
                // Sends the negated flag as the requested state, so a subscribed event asks for
                // false and an unsubscribed one for true; the button itself is not restyled here.
                onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
            }
        })

    }
}
