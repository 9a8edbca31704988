/*
 * Immutable event carrying an appointment to decline together with an int position, so a receiver
 * can act on that appointment and its list entry.
 */
package com.ralvevex.app6424.model.eventbus.booking;

import com.ralvevex.app6424.model.history.appointment.AppointmentModel;

public class DeclineAppointmentEvent {

    private final AppointmentModel mAppointment;
    /**
     * The position is stored exactly as given; no range is checked.
     */
    private final int mPosition;

    public DeclineAppointmentEvent(AppointmentModel appointment, int position) {
        mAppointment = appointment;
        mPosition = position;
    }

    public AppointmentModel appointment() {
        return mAppointment;
    }

    public int position() {
        return mPosition;
    }
}
