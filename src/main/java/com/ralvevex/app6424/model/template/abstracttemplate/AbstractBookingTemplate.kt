/*
 * Declares the factory contract that a booking template fills in to build the booking screens, one
 * fragment per step. The arguments narrow from a category id, to a service id with extra service
 * ids, then to a chosen CalendarItem and staff id. All four members are abstract, so each concrete
 * template must supply every step.
 */
package com.ralvevex.app6424.model.template.abstracttemplate

import com.ralvevex.app6424.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app6424.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app6424.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app6424.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app6424.model.booking.CalendarItem

abstract class AbstractBookingTemplate {
    abstract fun createCategoryFragment(): BaseBookingCategoryFragment
    abstract fun createServicesFragment(categoryId: Int): BaseBookingServicesFragment
    abstract fun createCalendarFragment(serviceId: Int,
                                        additionalServiceIds: List<Int>): BaseBookingCalendarFragment
    abstract fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BaseBookingConfirmFragment
}
