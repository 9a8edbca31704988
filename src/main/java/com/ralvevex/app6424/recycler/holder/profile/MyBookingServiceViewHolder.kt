/*
 * Fills one row of a booking's service list from an AppointmentService. It shows the name with the
 * duration and the MIN string, a price formatted from the currency and value, the week date of the
 * start, and a time text built from both start and end.
 */
package com.ralvevex.app6424.recycler.holder.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.history.appointment.AppointmentService
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.getBookingConfirmServiceTime
import com.ralvevex.app6424.util.getWeekDate

class MyBookingServiceViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val serviceNameWithDuration: TextView = root.findViewById(R.id.service_name_with_duration)
    private val servicePrice: TextView = root.findViewById(R.id.service_price)
    private val serviceTimeDay: TextView = root.findViewById(R.id.service_time_day)
    private val serviceTimeHour: TextView = root.findViewById(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        // This is plain concatenation. For example, name "Cut" and duration 30 give "Cut, 30"
        // followed directly by the MIN resource string, with nothing inserted between them here.
        serviceNameWithDuration.text = model.name + ", " + model.duration + serviceNameWithDuration.resources.getString(R.string.MIN)
        servicePrice.text = PriceFormatter.format(model.price.currency, model.price.value)
        serviceTimeDay.text = getWeekDate(model.startDate)
        // The day label uses only startDate, while this label receives both the start and end
        // dates.
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }
}
