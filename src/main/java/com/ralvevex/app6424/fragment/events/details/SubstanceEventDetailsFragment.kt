/*
 * Shows an event's details in the substance visual style by overriding hooks of
 * BaseEventDetailsFragment, which supplies the presenter, menuController and shared views such as
 * locationView and the attend container. Opening the view sets up the substance toolbar, then the
 * base class takes over. For each event it writes the location line, styles the attend button from
 * the subscription state, and wires share and map taps. initContainerAttend is the single place
 * that restyles the attend button, and the subscribe and unsubscribe callbacks reuse it so the
 * button flips without reloading the event.
 */
package com.ralvevex.app6424.fragment.events.details

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.maps.MapActivity
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val share by view<ImageView>(R.id.share)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before super.onViewCreated, so the substance toolbar is already set up when
        // the base class does its own view setup.
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(event: Event) {
        super.fillData(event)
        // This runs after super.fillData, so it replaces whatever the base class wrote. The
        // pattern gives an abbreviated month and a two-digit day followed by the address, such as
        // "Mar 05, " plus the street.
        locationView.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // A subscribed event gets the filled brand-gradient background, the attended icon and
        // white text. Otherwise it gets the outlined gradient and the theme's primary text colour.
        // onSubscribeSuccess and onUnSubscribeSuccess repeat these exact pairs, so any change here
        // must be made there too.
        if (event.isSubscribed) {
            initContainerAttend(substanceButtonBg(resources, menuController.getBrandGradient()),
                R.drawable.ic_event_substance_attended, R.string.ATTENDING, Color.WHITE
            )
        } else {
            initContainerAttend(substanceButtonStrokeBg(resources, menuController.getBrandGradient()),
                R.drawable.ic_event_substance_attend, R.string.ATTEND, ContextCompat.getColor(context!!, R.color.text_primary_substance)
            )
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)

        share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Timber.d("onShareClicked")
                // MultiplyClickPreventor is called on the tapped view before the share request is
                // handed to the presenter.
                MultiplyClickPreventor.prevent(share)
                presenter.shareEvent(this@SubstanceEventDetailsFragment, event)
            }
        })

        locationView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Timber.d("onLocationClicked")
                MultiplyClickPreventor.prevent(locationView)
                // This opens the map focused on the event's own location instead of a picking or
                // browsing mode.
                MapActivity.start(context, event.location, MapActivity.SHOW_LOCATION_MODE)
            }
        })

    }

    override fun getLayoutRes() = R.layout.fragment_event_details_substance

    /**
     * This sets the background, icon, label and text colour together, so the four always match one
     * attend state.
     */
    private fun initContainerAttend(bgContainerAttend: StateListDrawable,
                                    @DrawableRes attendIcon: Int,
                                    @StringRes attendText: Int,
                                    attendColor: Int) {
        containerAttend.background = bgContainerAttend
        attendIconView.setImageDrawable(ContextCompat.getDrawable(context!!, attendIcon))
        attendTextView.text = attendTextView.context.getString(attendText)
        attendTextView.setTextColor(attendColor)
    }

    override fun onSubscribeSuccess() {
        initContainerAttend(substanceButtonBg(resources, menuController.getBrandGradient()),
            R.drawable.ic_event_substance_attended, R.string.ATTENDING, Color.WHITE
        )
    }

    override fun onUnSubscribeSuccess() {
        initContainerAttend(substanceButtonStrokeBg(resources, menuController.getBrandGradient()),
            R.drawable.ic_event_substance_attend, R.string.ATTEND, ContextCompat.getColor(context!!, R.color.text_primary_substance)
        )
    }

    companion object {

        private const val TAG = "com.ralvevex.app6424.fragment.events.details.SubstanceEventDetailsFragment"

        /**
         * The ID goes into the arguments bundle under "EXTRA_EVENT_ID", which Android keeps when
         * it re-creates the fragment.
         */
        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            val fragment = SubstanceEventDetailsFragment()

            val bundle = Bundle()
            bundle.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
