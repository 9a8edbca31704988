/*
 * Shows appointments in a RecyclerView whose holders are created by the controller's main
 * template, so the row layout depends on that template. updateAppointments replaces or extends the
 * list, and declineAppointment marks a single row cancelled in place.
 */
package com.ralvevex.app6424.recycler.adapter.history

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.appointment.AppointmentModel
import com.ralvevex.app6424.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(
    private val menuController: MenuController,
) : RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    private val appointments = ArrayList<AppointmentModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder =
        menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) {
        holder.bind(appointments[position], position)
    }

    override fun getItemCount(): Int = appointments.size

    fun declineAppointment(appointmentPosition: Int) {
        val appointmentsCount = appointments.size
        // Out-of-range positions are ignored: with 5 appointments, position 5 or -1 changes
        // nothing.
        if (appointmentPosition in 0 until appointmentsCount) {
            appointments[appointmentPosition].setStatusCancelled()
            // Only this row is rebound, so the cancelled status shows without redrawing the other
            // rows.
            notifyItemChanged(appointmentPosition)
        }
    }

    fun updateAppointments(modelList: List<AppointmentModel>, isPagination: Boolean) {
        if (!isPagination) {
            appointments.clear()
        }

        appointments.addAll(modelList)
        notifyDataSetChanged()
    }
}
