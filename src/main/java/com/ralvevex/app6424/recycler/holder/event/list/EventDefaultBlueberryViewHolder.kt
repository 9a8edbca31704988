/*
 * Event row that extends the finished-event row with an attend toggle. Its bind runs the parent
 * binding first, then styles the attend container for the subscribed or unsubscribed state and
 * decides whether it is shown. The click listener is added in initListeners, which already runs
 * inside super.bind. A click reports the event id and the opposite of the current subscription
 * state to the adapter's attend callback.
 */
package com.ralvevex.app6424.recycler.holder.event.list

import android.graphics.Color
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
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.extension.android.setVisible

import timber.log.Timber

class EventDefaultBlueberryViewHolder(itemView: View,
                                      menuController: MenuController,
                                      onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                      private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                      onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
  : EventFinishedBlueberryViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val containerAttend: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconView: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTextView: TextView = itemView.findViewById(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)

        val brandColor = menuController.getBrandColor()
        ColorFilterHelper.colorifyBackgroundStroke(containerAttend, brandColor)
        // Subscribed gives a brand-coloured shape with white text and the attended icon; not
        // subscribed gives a white shape with brand-coloured text and the attend icon.
        if (event.isSubscribed) {
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // Tinting must come after initViews, which sets a new drawable that would drop an
            // earlier tint; the attended icon stays untinted.
            ColorFilterHelper.colorifyDrawable(attendIconView.getDrawable(), brandColor)
        }

        // Shown only when exactly one of canSubscribe and isSubscribed holds
        containerAttend.setVisible(event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed)
    }

    /**
     * Applies one attend state's colours, icon and label; the icon is replaced on each call, so a
     * recycled row does not keep the previous state's icon.
     */
    private fun initViews(attendShapeColor: Int, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendTextColor: Int) {
        ColorFilterHelper.colorifyBackgroundShape(containerAttend, attendShapeColor)
        attendIconView.setImageDrawable(ContextCompat.getDrawable(attendIconView.getContext(), attendIcon))
        attendTextView.text = attendTextView.getContext().getString(attendText)
        attendTextView.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        containerAttend.setOnClickListener {
            Timber.d("onAttendClicked")
            // The second argument is the requested new state: an unsubscribed event sends true, a
            // subscribed one sends false.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
