/*
 * Shared base for rows in the appointment history list. The constructor finds the common views and
 * makes a tap on the row open the appointment's details. bind passes to initContent, which
 * subclasses extend to format dates and set up the status button. The holder's own onClick posts a
 * DeclineAppointmentEvent on the default EventBus with the bound appointment and its position.
 */
package com.ralvevex.app6424.recycler.holder.history.appointment

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app6424.model.history.appointment.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(root: View,
                                               private val menuController: MenuController) : RecyclerView.ViewHolder(root), View.OnClickListener {

    /**
     * The row tap and onClick both read this, so a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appointment: AppointmentModel

    private var appointmentPosition: Int = 0

    /**
     * The !! makes construction fail at once if the row layout lacks these ids.
     */
    protected val dateView: TextView = root.findViewById<TextView>(R.id.booking_date_tv)!!
    protected val appointmentButton: TextView = root.findViewById<TextView>(R.id.appointment_status)!!

    //region Initialization
    private val bookingIdTv = root.findViewById<TextView>(R.id.booking_id_tv)

    init {
        root.setOnClickListener { menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId) }
    }
    //endregion

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    /**
     * Overrides must call super first, because it stores the appointment and position that the
     * click handlers read.
     */
    @CallSuper
    protected open fun initContent(model: AppointmentModel, position: Int) {
        appointment = model
        appointmentPosition = position
        bookingIdTv.text = model.bookingInfoId.toString()
    }

    /**
     * This is not registered here. Subclasses pass the holder to AppointmentDeclineHelper as the
     * listener, and the posted position lets a subscriber tell which row to update.
     */
    override fun onClick(v: View) {
        EventBus.getDefault().post(DeclineAppointmentEvent(appointment, appointmentPosition))
    }
}
