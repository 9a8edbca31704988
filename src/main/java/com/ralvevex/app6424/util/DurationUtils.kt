/*
 * Formats a minute count as a short duration label built from the MIN and H string resources,
 * using minutes alone below one hour.
 */
package com.ralvevex.app6424.util

import android.content.Context

import com.ralvevex.app6424.R

object DurationUtils {

    private const val ONE_HOUR_DURATION: Int = 60

    fun getBookingServiceDuration(context: Context, durationInMinutes: Int): String {
        return if (durationInMinutes < ONE_HOUR_DURATION) {
            durationInMinutes.toString() + context.getString(R.string.MIN)
        } else {
            // For example, 135 minutes gives 2 hours and 15 minutes, shown as hours, H, a space,
            // then minutes and MIN; 120 drops the minutes part.
            val hours = durationInMinutes / ONE_HOUR_DURATION
            val minutes = durationInMinutes % ONE_HOUR_DURATION
            if (minutes == 0) {
                hours.toString() + context.getString(R.string.H)
            } else {
                hours.toString() + context.getString(R.string.H) + " " + minutes + context.getString(R.string.MIN)
            }
        }
    }

}
