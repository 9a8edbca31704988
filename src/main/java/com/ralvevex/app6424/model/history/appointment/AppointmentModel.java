/*
 * Gson-mapped booking from the appointment history: staff and service lists, currency, price,
 * deposit, discount, duration, a numeric status and a cancel flag read from JSON. The codes in
 * Status decide isAbleToDelete, and setStatusCancelled lets the caller mark a booking cancelled
 * locally, which changes that result without touching the cancel flag.
 */
package com.ralvevex.app6424.model.history.appointment;

import com.ralvevex.app6424.model.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDateTime;

public class AppointmentModel implements Serializable {

    @SerializedName(value = "staffs") private List<AppointmentStaff> mAppointmentStaffs;
    @SerializedName(value = "appointments") private List<AppointmentService> mAppointmentServices;
    @SerializedName(value = "currency") private Currency mCurrency;
    @SerializedName(value = "bookingId") private int mBookingId;
    @SerializedName(value = "bookingDate") private LocalDateTime mBookingDate;
    @SerializedName(value = "referenceNumber") private String mReferenceNumber;
    @SerializedName(value = "price") private double mPrice;
    @SerializedName(value = "deposit") private double mDeposit;
    @SerializedName(value = "discount") private double mDiscount;
    @SerializedName(value = "duration") private int mDuration;
    @SerializedName(value = "status") private int mStatus;
    @SerializedName(value = "isAbleToCancel") private boolean mIsAbleToCancel;
    @SerializedName(value = "bookingInfoId") private int mBookingInfoId;

    /**
     * Codes held in mStatus; any other value read from JSON matches none of them.
     */
    public interface Status {
        int BOOKED = 0;
        int CANCELED = 1;
        int COMPLETED = 2;
    }

    public int getBookingInfoId() {
        return mBookingInfoId;
    }

    public boolean isAbleToCancel() {
        return mIsAbleToCancel;
    }

    /**
     * True only for codes 1 and 2: a booked appointment (0) gives false, and after
     * setStatusCancelled the same object gives true.
     */
    public boolean isAbleToDelete() {
        return mStatus == Status.CANCELED || mStatus == Status.COMPLETED;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Only the local status changes; isAbleToCancel still returns the value that came from JSON.
     */
    public void setStatusCancelled() {
        mStatus = Status.CANCELED;
    }

    public LocalDateTime getBookingDate() {
        return mBookingDate;
    }

    public String getReferenceNumber() {
        return mReferenceNumber;
    }

    public int getBookingId() {
        return mBookingId;
    }

    public double getDeposit() {
        return mDeposit;
    }

    public double getDiscount() {
        return mDiscount;
    }

    public int getDuration() {
        return mDuration;
    }

    public double getPrice() {
        return mPrice;
    }

    /**
     * Returns the deserialized list itself, so changes to it change this model; it is null when
     * the JSON had no appointments key.
     */
    public List<AppointmentService> getAppointmentServices() {
        return mAppointmentServices;
    }

    public List<AppointmentStaff> getAppointmentStaffs() {
        return mAppointmentStaffs;
    }

    public Currency getCurrency() {
        return mCurrency;
    }
}
