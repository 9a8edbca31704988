/*
 * Builds a two-column row in code, with a day label on the left that takes the free width and a
 * right-aligned hours label. setDailySchedule turns the day index into the locale's weekday name.
 * It then shows either the closed mark or every period as "HH:MM - HH:MM", one per line. Times are
 * formatted through a Calendar in Configuration.GMT_TIME_ZONE, so the same millis print the same
 * clock time whatever zone the device is in.
 */
package com.ralvevex.app6424.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.Configuration;
import com.ralvevex.app6424.model.about.DailySchedule;
import com.ralvevex.app6424.model.about.TimePeriod;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One line of the opening hours: the weekday (0 = Sunday) and its opening periods, one per line,
 * or a dash on a closed day. The periods' millis are read as a GMT time of day.
 */
public class BaseScheduleRow extends LinearLayout {

    /**
     * Shown in the hours column when the work times are null or empty.
     */
    private static final String CLOSED_MARK = "\u2014";

    private TextView mDayView;
    private TextView mHoursView;

    public BaseScheduleRow(Context context) {
        super(context);
        init(context);
    }

    public BaseScheduleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseScheduleRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so a row from a layout file and one made in code are built
     * the same way. The day view has width 0 with weight 1, so it takes whatever the wrap-content
     * hours view leaves.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mDayView = new TextView(context);
        addView(mDayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mHoursView = new TextView(context);
        mHoursView.setGravity(Gravity.END);
        addView(mHoursView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDailySchedule(DailySchedule dailySchedule) {
        mDayView.setText(dayName(dailySchedule.dayOfWeek()));
        List<TimePeriod> periods = dailySchedule.workTimes();
        if (periods == null || periods.isEmpty()) {
            mHoursView.setText(CLOSED_MARK);
            return;
        }
        // Two periods of 9:00 to 12:00 and 13:00 to 17:00 give "09:00 - 12:00\n13:00 - 17:00",
        // because the newline is only added before the second and later periods.
        StringBuilder hours = new StringBuilder();
        for (TimePeriod period : periods) {
            if (hours.length() > 0) {
                hours.append('\n');
            }
            hours.append(formatTime(period.start())).append(" - ").append(formatTime(period.end()));
        }
        mHoursView.setText(hours);
    }

    private static String dayName(int dayOfWeek) {
        String[] weekdays = DateFormatSymbols.getInstance().getWeekdays();
        // weekdays is indexed by Calendar.SUNDAY (1) .. Calendar.SATURDAY (7).
        int index = Calendar.SUNDAY + dayOfWeek;
        // A dayOfWeek of 3 gives index 4, which is Wednesday. A value below 0 or above 6 gives an
        // empty name instead of an array index error.
        return index >= Calendar.SUNDAY && index <= Calendar.SATURDAY ? weekdays[index] : "";
    }

    private static String formatTime(long timeMillis) {
        // Reading the millis in GMT makes 32,400,000 (9 hours) print as 09:00. Both format fields
        // take the same calendar argument and give zero-padded 24-hour hours and minutes.
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar);
    }
}
