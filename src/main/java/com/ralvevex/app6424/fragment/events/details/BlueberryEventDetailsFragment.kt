/*
 * Shows one event's details in the Blueberry layout on top of BaseEventDetailsFragment, adding the
 * date, the address, and share and map actions. The attend button's look follows the event's
 * subscription flag. initViews styles it for the loaded event, and the presenter's
 * onSubscribeSuccess and onUnSubscribeSuccess callbacks restyle it after a toggle, all through
 * initAttendTextView. Share clicks go to the presenter, and location clicks open MapActivity in
 * its show-location mode.
 */
package com.ralvevex.app6424.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.maps.MapActivity
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.getDefaultDate

import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    private val statusBar by view<View>(R.id.view_status_bar_placeholder)
    private val dateView by view<TextView>(R.id.date)
    private val containerShare by view<LinearLayout>(R.id.container_share)
    private val containerLocation by view<LinearLayout>(R.id.container_location)

    override fun getLayoutRes() = R.layout.fragment_event_details_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun fillData(event: Event) {
        super.fillData(event)
        dateView.text = event.startDate.getDefaultDate()
        locationView.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)

        val brandColor = menuController.getBrandColor()

        // The container's stroke takes the brand color in both states; only its fill, icon and
        // text colors change below.
        ColorFilterHelper.colorifyBackgroundStroke(containerAttend, brandColor)
        // When subscribed, the button gets a brand-colored fill with white text and the attended
        // icon; otherwise it gets a white fill with brand-colored text and the attend icon.
        if (event.isSubscribed) {
            initAttendTextView(brandColor, R.drawable.ic_event_blueberry_attended,
                R.string.ATTENDING, Color.WHITE)
        } else {
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend,
                R.string.ATTEND, brandColor)
            // The drawable is read after initAttendTextView swaps in the new one, so the brand
            // tint lands on the attend icon, while the attended icon is left untinted.
            val iconDrawable = attendIconView.drawable
            ColorFilterHelper.colorifyDrawable(iconDrawable, brandColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)

        containerShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Timber.d("onShareClicked")
                MultiplyClickPreventor.prevent(containerShare)
                // The fragment itself is passed so the presenter can take its context when
                // building the share message.
                presenter.shareEvent(this@BlueberryEventDetailsFragment, event)
            }
        })

        containerLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Timber.d("onLocationClicked")
                MultiplyClickPreventor.prevent(containerLocation)
                MapActivity.start(context, event.location, MapActivity.SHOW_LOCATION_MODE)
            }
        })
    }

    /**
     * This is the single place that restyles the attend button: background fill, icon, label and
     * label color. The context!! throws if the fragment is not attached when this runs, for
     * example when a subscribe callback arrives after it was detached.
     */
    private fun initAttendTextView(containerAttendColor: Int, @DrawableRes drawableRes: Int,
                                   @StringRes textRes: Int, textColor: Int) {
        ColorFilterHelper.colorifyBackgroundShape(containerAttend, containerAttendColor)
        attendIconView.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTextView.text = attendTextView.context.getString(textRes)
        attendTextView.setTextColor(textColor)
    }

    override fun onSubscribeSuccess() {
        initAttendTextView(menuController.getBrandColor(), R.drawable.ic_event_blueberry_attended,
            R.string.ATTENDING, Color.WHITE)
    }

    /**
     * Repeats the unsubscribed branch of initViews, including tinting the icon after it has been
     * replaced.
     */
    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.getBrandColor()
        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend,
            R.string.ATTEND, brandColor)

        val iconDrawable = attendIconView.drawable
        ColorFilterHelper.colorifyDrawable(iconDrawable, brandColor)
    }

    companion object {

        /**
         * The id goes into the arguments bundle under EXTRA_EVENT_ID, and Android restores that
         * bundle when it recreates the fragment.
         */
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            val fragment = BlueberryEventDetailsFragment()
            val bundle = Bundle()
            bundle.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
