/*
 * Shows a list of appointment services in a RecyclerView. Rows are inflated from the layout id
 * given by the menu controller's main template, and each row binds the AppointmentService at its
 * position. The list changes only through setModelList, which replaces it whole.
 */
package com.ralvevex.app6424.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.appointment.AppointmentService
import com.ralvevex.app6424.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class MyBookingServiceAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    private val modelList = ArrayList<AppointmentService>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingServiceViewHolder {
        val view = parent.inflate(menuController.mainTemplate.myAppointmentInfoServiceItemLayoutId)
        return MyBookingServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int = modelList.size

    /**
     * Copies the items into the adapter's own list, so the rows show what was passed at this call;
     * an empty list clears every row.
     */
    fun setModelList(modelList: List<AppointmentService>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
