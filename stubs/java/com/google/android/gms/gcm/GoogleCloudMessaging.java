// Stand-in for Google Cloud Messaging's com.google.android.gms.gcm.GoogleCloudMessaging (the
// play-services-gcm artifact is not served, and push needs Google's servers).
package com.google.android.gms.gcm;

/**
 * GCM names.
 */
public class GoogleCloudMessaging {

    /** The scope of a GCM registration token. */
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
