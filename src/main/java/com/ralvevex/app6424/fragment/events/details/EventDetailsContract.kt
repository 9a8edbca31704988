/*
 * Sets the contract between the event-details screen and its presenter. The presenter loads an
 * event and toggles attendance over the network, then reports each outcome through the View
 * callbacks, while the View also serves as a pull-to-refresh listener.
 */
package com.ralvevex.app6424.fragment.events.details

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.event.Event

interface EventDetailsContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onLoadEventSuccess(event: Event)
        fun onRequestError(errorId: Int?, errorMsg: String?)

        fun onSubscribeSuccess()
        fun onUnSubscribeSuccess()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventDetails(eventId: Long)

        abstract fun onEventAttendClicked()
        abstract fun shareEvent(fragment: Fragment, event: Event)
        abstract fun serverTitle(): String?
        abstract fun onPause()
    }
}
