/*
 * Supplies the Blueberry-styled fragment for each booking step: category, the services in a
 * category, the calendar for the chosen services, and confirmation of a picked slot with a staff
 * member. Each override only forwards its arguments to the matching fragment's newInstance
 * factory.
 */
package com.ralvevex.app6424.model.template.blueberry

import com.ralvevex.app6424.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app6424.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app6424.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app6424.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractBookingTemplate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): BlueberryBookingCategoryFragment {
        return BlueberryBookingCategoryFragment.newInstance()
    }

    override fun createServicesFragment(categoryId: Int): BlueberryBookingServicesFragment {
        return BlueberryBookingServicesFragment.newInstance(categoryId)
    }

    /**
     * The main service id and the extra service ids are passed through unchanged, so list order
     * and any duplicates are handled by the calendar fragment.
     */
    override fun createCalendarFragment(serviceId: Int, additionalServiceIds: List<Int>):
            BlueberryBookingCalendarFragment {
        return BlueberryBookingCalendarFragment.newInstance(serviceId, additionalServiceIds)
    }

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int):
            BlueberryBookingConfirmFragment {
        return BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

}
