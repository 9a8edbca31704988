/*
 * Gson-mapped service line of a booking: its name, duration, a price with its own currency, and
 * start and end times as Joda LocalDateTime values, which carry no time zone.
 */
package com.ralvevex.app6424.model.history.appointment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

@SuppressWarnings("unused")
public class AppointmentService implements Serializable {

    @SerializedName(value = "name") private String mName;
    @SerializedName(value = "duration") private int mDuration;
    /**
     * A nested object rather than a number: getPrice().getValue() gives the amount and
     * getPrice().getCurrency() its unit.
     */
    @SerializedName(value = "price") private AppointmentServicePrice mPrice;
    @SerializedName(value = "startDate") private LocalDateTime mStartDate;
    @SerializedName(value = "endDate") private LocalDateTime mEndDate;

    public String getName() {
        return mName;
    }

    public int getDuration() {
        return mDuration;
    }

    public AppointmentServicePrice getPrice() {
        return mPrice;
    }

    public LocalDateTime getStartDate() {
        return mStartDate;
    }

    public LocalDateTime getEndDate() {
        return mEndDate;
    }
}
