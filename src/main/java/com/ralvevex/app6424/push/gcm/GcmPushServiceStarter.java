/*
 * Starts GCM registration only when Google Play services are usable. checkPlayServices either
 * confirms availability, shows a resolution dialog, or finishes the activity, and
 * GcmRegistrationIntentService is started only on success.
 */
package com.ralvevex.app6424.push.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ralvevex.app6424.push.PushServiceStarter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GcmPushServiceStarter extends PushServiceStarter {

    /**
     * Request code handed to the error dialog; the result returns to the activity under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    public void start(Activity activity) {
        if (checkPlayServices(activity)) {
            Intent intent = new Intent(activity, GcmRegistrationIntentService.class);
            activity.startService(intent);
        }
    }

    private static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        // Any non-success result returns false, so the service is not started even while the user
        // resolves the problem through the dialog; an unresolvable error closes the calling
        // activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                final Dialog dialog = apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
                dialog.show();
            } else {
                activity.finish();
            }
            return false;
        }
        return true;
    }
}
