/*
 * Builds view, send, call and chooser intents for outside apps and routes them through one private
 * startActivity, which adds the new-task flag for non-activity contexts, does nothing on a null
 * context and logs instead of throwing when no app can handle the intent. The one exception is the
 * first try in openRateApp, which starts the store app directly. Share methods wrap their intent
 * in a system chooser, and openRateApp falls back to the web store page through openUrl.
 */
package com.ralvevex.app6424.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.Locale;

import timber.log.Timber;

/**
 * Starts the outside apps the screens hand work to: browser, maps, mail, dialer, calendar, the
 * store page and the share sheet.
 */
public class IntentUtils {

    private static final String IMAGE_MIME_TYPE = "image/*";
    private static final String VIDEO_MIME_TYPE = "video/*";
    private static final String TEXT_MIME_TYPE = "text/plain";

    public static void openUrl(Context context, String url) {
        if (Utils.isEmpty(url)) {
            return;
        }
        // A bare host such as "example.com" gets a scheme, or no browser accepts it.
        String fullUrl = url.contains("://") ? url : "http://" + url;
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)));
    }

    public static void openMapApplication(Fragment fragment, float zoomLevel, double latitude, double longitude) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; %f writes six
        // decimals, and the zoom is cut to an int, so 14.7f gives z=14.
        String geo = String.format(Locale.US, "geo:%f,%f?q=%f,%f&z=%d",
                latitude, longitude, latitude, longitude, (int) zoomLevel);
        startActivity(fragment.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
    }

    public static void startSendingEmail(Fragment fragment, String email) {
        // ACTION_SENDTO with a mailto: uri narrows the choice to mail apps; the address also goes
        // in EXTRA_EMAIL for apps that read the recipient from there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        startActivity(fragment.getContext(), intent);
    }

    /**
     * Calls at once; the caller asks for CALL_PHONE first.
     */
    public static void startCallPhone(Fragment fragment, String phoneNumber) {
        startActivity(fragment.getContext(), new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null)));
    }

    /**
     * Opens the device calendar on the day of the given time in millis.
     */
    public static void startShowingCalendarDateActivity(Context context, long date) {
        // The calendar provider's time uri takes the millis as its last path segment.
        Uri uri = Uri.parse("content://com.android.calendar/time/" + date);
        startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void openRateApp(Context context) {
        String packageName = context.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            // Called directly rather than through startActivity, so a missing store app raises
            // ActivityNotFoundException here and the web fallback runs.
            context.startActivity(addNewTaskFlag(context, market));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void startShareTextIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TEXT_MIME_TYPE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent);
    }

    /**
     * Shares an image given by its uri string (content:// or file://).
     */
    public static void startShareImageIntent(Context context, String imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(IMAGE_MIME_TYPE);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        // Grants the receiving app read access to the shared uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    /**
     * Shares a local image file together with a text.
     */
    public static void startShareImageIntent(Context context, String filePath, String text) {
        startShareFileIntent(context, filePath, text, IMAGE_MIME_TYPE);
    }

    public static void startShareVideoIntent(Context context, String filePath, String text) {
        startShareFileIntent(context, filePath, text, VIDEO_MIME_TYPE);
    }

    private static void startShareFileIntent(Context context, String filePath, String text, String mimeType) {
        if (Utils.isEmpty(filePath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        if (!Utils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    private static void startChooser(Context context, Intent intent) {
        // A null title leaves the chooser with the system's default heading.
        startActivity(context, Intent.createChooser(intent, null));
    }

    private static void startActivity(Context context, Intent intent) {
        // A fragment that is no longer attached gives a null context, and the call then does
        // nothing.
        if (context == null) {
            return;
        }
        try {
            context.startActivity(addNewTaskFlag(context, intent));
        } catch (ActivityNotFoundException e) {
            // Logged, not rethrown, so on a device without a matching app nothing happens.
            Timber.e(e, "No activity for %s", intent);
        }
    }

    /**
     * An application context can only start an activity in a new task.
     */
    private static Intent addNewTaskFlag(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
