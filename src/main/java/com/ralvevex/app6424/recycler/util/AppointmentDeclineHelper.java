/*
 * Styles the status button on an appointment row from the appointment's status, and offers a
 * dialog for opening the calendar at a date. The two public init methods differ only in the
 * resources they pick. A booked appointment gets a background, the listener and the decline text.
 * Canceled and completed appointments lose their background and click listener and show their
 * status text instead. Both methods route through initButton, which applies the chosen background,
 * listener, color and text.
 */
package com.ralvevex.app6424.recycler.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.history.appointment.AppointmentModel;
import com.ralvevex.app6424.util.IntentUtils;

public class AppointmentDeclineHelper {

    /**
     * This sentinel background value tells initButton to clear the background rather than load a
     * resource.
     */
    private static final int NO_DRAWABLE_RES = -1;

    public static void initDeclineButtonBlueberry(TextView button, AppointmentModel model, View.OnClickListener listener) {
        // A status that matches none of the cases is left untouched, so the button keeps whatever
        // background, listener and text it had before.
        switch (model.getStatus()) {
            case AppointmentModel.Status.BOOKED:
                initButton(button,
                        R.drawable.grey_button,
                        listener,
                        R.color.appointment_status_booked_blueberry,
                        R.string.DECLINE);
                break;

            case AppointmentModel.Status.CANCELED:
                // Passing a null listener replaces any listener set by an earlier call with none.
                initButton(button,
                        NO_DRAWABLE_RES,
                        null,
                        R.color.appointment_status_canceled_blueberry,
                        R.string.CANCELED);
                break;

            case AppointmentModel.Status.COMPLETED:
                initButton(button,
                        NO_DRAWABLE_RES,
                        null,
                        R.color.appointment_status_completed_blueberry,
                        R.string.COMPLETED);
                break;
        }
    }

    private static void initButton(TextView button,
                                   int backgroundRes,
                                   View.OnClickListener listener,
                                   int colorRes,
                                   int textRes) {
        // All four properties are set on every call, not just the ones that differ. That way the
        // button shows the current status no matter what it showed before.
        if (backgroundRes != NO_DRAWABLE_RES) {
            button.setBackgroundResource(backgroundRes);
        } else {
            button.setBackground(null);
        }

        button.setOnClickListener(listener);
        button.setTextColor(button.getResources().getColor(colorRes));
        button.setText(textRes);
    }

    public static void initDeclineButtonSubstance(TextView button, AppointmentModel model, View.OnClickListener listener) {
        switch (model.getStatus()) {
            case AppointmentModel.Status.BOOKED:
                initButton(button,
                        R.drawable.round_decline_button_substance,
                        listener,
                        R.color.appointment_status_booked_substance,
                        R.string.DECLINE);
                break;

            case AppointmentModel.Status.CANCELED:
                initButton(button,
                        NO_DRAWABLE_RES,
                        null,
                        R.color.appointment_status_canceled_substance,
                        R.string.CANCELED);
                break;

            case AppointmentModel.Status.COMPLETED:
                initButton(button,
                        NO_DRAWABLE_RES,
                        null,
                        R.color.appointment_status_completed_substance,
                        R.string.COMPLETED);
                break;
        }
    }

    /**
     * The negative button only dismisses the dialog. The positive button dismisses it and then
     * opens the calendar at date through IntentUtils, using the context captured by the lambda.
     */
    public static void showDeclineCalendarDialog(final Context context, final long date) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.APPOINTMENT_SHOW_CALENDAR_FOR_REMOVE);
        builder.setNegativeButton(R.string.CANCEL, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.SHOW_CALENDAR, (dialog, which) -> {
            dialog.dismiss();
            IntentUtils.startShowingCalendarDateActivity(context, date);
        });
        builder.create().show();
    }
}
