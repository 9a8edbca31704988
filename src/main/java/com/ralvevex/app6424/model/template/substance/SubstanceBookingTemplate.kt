/*
 * Supplies the Substance-styled fragment for each booking step: choosing a category, listing its
 * services, picking a date for the chosen services and confirming the slot with a staff member.
 * Every method just forwards its arguments to the corresponding fragment's newInstance factory.
 */
package com.ralvevex.app6424.model.template.substance

import com.ralvevex.app6424.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app6424.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app6424.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app6424.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractBookingTemplate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): SubstanceBookingCategoryFragment {
        return SubstanceBookingCategoryFragment.newInstance()
    }

    override fun createServicesFragment(categoryId: Int): SubstanceBookingServicesFragment {
        return SubstanceBookingServicesFragment.newInstance(categoryId)
    }

    /**
     * The extra service ids go to the calendar fragment as given, with no filtering, sorting or
     * removal of duplicates here.
     */
    override fun createCalendarFragment(serviceId: Int, additionalServiceIds: List<Int>):
            SubstanceBookingCalendarFragment {
        return SubstanceBookingCalendarFragment.newInstance(serviceId, additionalServiceIds)
    }

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int):
            SubstanceBookingConfirmFragment {
        return SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

}
