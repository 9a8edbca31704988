/*
 * Shows an appointment's staff in a RecyclerView. Rows are inflated from the main template's staff
 * item layout, and each holder also gets the menu controller. Each row binds the AppointmentStaff
 * at its position; setModelList swaps the whole list and redraws it.
 */
package com.ralvevex.app6424.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.appointment.AppointmentStaff
import com.ralvevex.app6424.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class MyBookingStaffAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    private val modelList = ArrayList<AppointmentStaff>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingStaffViewHolder {
        val view = parent.inflate(menuController.mainTemplate.myAppointmentInfoStaffItemLayoutId)
        return MyBookingStaffViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int = modelList.size

    /**
     * Replaces the contents rather than appending, so calling this twice with the same list does
     * not duplicate rows.
     */
    fun setModelList(modelList: List<AppointmentStaff>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
