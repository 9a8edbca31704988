/*
 * Decides whether a shop is open right now from its weekly schedule and its offset from GMT. It
 * picks today's entry by weekday and checks only the first work period of that day. The stored
 * start and end times are read as GMT clock times on today's date, and only their hours are
 * compared.
 */
package com.ralvevex.app6424.model.tool

import com.ralvevex.app6424.Configuration
import com.ralvevex.app6424.model.about.ShopSchedule
import java.util.Calendar

object ShopScheduleHelper {

    fun isShopOpenNow(shopSchedule: ShopSchedule): Boolean {
        val gmtTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
        // Shifting a GMT calendar by the offset makes its fields read shop-local time; 23:00 GMT
        // with +2 reads 01:00 the next day.
        gmtTime.add(Calendar.HOUR_OF_DAY, shopSchedule.timeOffsetInHours())
        // Calendar.DAY_OF_WEEK starts at 1, schedules count days from 0
        val todayDayOfWeek = gmtTime[Calendar.DAY_OF_WEEK] - 1
        // No entry for today, or a null or empty work-time list, ends in closed.
        shopSchedule.dailySchedules().firstOrNull { todayDayOfWeek == it.dayOfWeek() }?.run {
            workTimes()?.takeIf { it.isNotEmpty() }?.first()?.run {
                val startCalendar = getStartCalendar(start(), gmtTime)
                val endCalendar = getEndCalendar(end(), gmtTime, startCalendar)

                // Compares the shop's current hour with the stored hours, and ignores minutes. For
                // 09:00–17:30, open is hours 9 to 16.
                val localTimeHours = gmtTime.get(Calendar.HOUR_OF_DAY)
                val startHour = startCalendar[Calendar.HOUR_OF_DAY]
                val endHour = endCalendar[Calendar.HOUR_OF_DAY]
                // An end hour below the start hour marks a period past midnight; for 22:00–03:00,
                // hours 22, 23, 0, 1 and 2 count as open.
                return if (endHour < startHour) localTimeHours >= startHour || localTimeHours < endHour
                else localTimeHours >= startHour && localTimeHours < endHour
            }
        }
        return false
    }

    private fun getStartCalendar(startTime: Long, now: Calendar): Calendar {
        val calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
        calendar.timeInMillis = startTime
        setDateNow(calendar, now)
        return calendar
    }

    private fun getEndCalendar(endTime: Long, now: Calendar, startCalendar: Calendar): Calendar {
        val calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
        calendar.timeInMillis = endTime
        setDateNow(calendar, now)
        val startHourOfDay = startCalendar[Calendar.HOUR_OF_DAY]
        // Moving the end to the next day leaves its hour field as it was, so the open check
        // depends only on the hours.
        if (calendar[Calendar.HOUR_OF_DAY] < startHourOfDay) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return calendar
    }

    private fun setDateNow(destination: Calendar, now: Calendar) {
        // Only year, month and day change, so the stored hour and minute stay.
        destination.set(now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH])
    }
}
