/*
 * Describes one start-to-end period read from JSON, plus a day-of-week label set in code.
 */
package com.ralvevex.app6424.model.about;

import com.ralvevex.app6424.util.TimeUtilsKt;
import com.google.gson.annotations.SerializedName;

public class TimePeriod {
    
    private String mDayOfWeek;
    
    @SerializedName("startTime")
    private long mStart;
    
    @SerializedName("endTime")
    private long mEnd;

    public String getDayOfWeek() {
        return mDayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.mDayOfWeek = dayOfWeek;
    }

    public long start() {
        return mStart;
    }

    public long end() {
        return mEnd;
    }

    /**
     * Formats both ends through TimeUtilsKt.getFullDateTime rather than printing the raw numbers.
     */
    @Override
    public String toString() {
        return TimePeriod.class.getSimpleName() + ", start<" + TimeUtilsKt.getFullDateTime(mStart)
                + ">, end<" + TimeUtilsKt.getFullDateTime(mEnd) + ">";
    }

}
