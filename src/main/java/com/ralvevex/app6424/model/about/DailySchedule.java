/*
 * Groups the work periods of one day, keyed by an integer day of week, as read from JSON.
 */
package com.ralvevex.app6424.model.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailySchedule {

    @SerializedName("dayOfWeek")
    private int mDayOfWeek;
    
    /**
     * Filled from the JSON key sessions, not workTimes.
     */
    @SerializedName("sessions")
    private List<TimePeriod> mWorkTimes;

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    public List<TimePeriod> workTimes() {
        return mWorkTimes;
    }

    /**
     * The list part prints each TimePeriod through its own toString.
     */
    @Override
    public String toString() {
        return DailySchedule.class.getSimpleName() + ", dayOfWeek<" + mDayOfWeek + ">, workTimes<" + mWorkTimes + ">";
    }

}
