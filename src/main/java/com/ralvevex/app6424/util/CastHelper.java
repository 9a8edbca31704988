/*
 * Unchecked generic casts of an Activity or Fragment to a caller-chosen type. The Class argument
 * only fixes T for inference and is never checked, so a mismatch shows up as a ClassCastException
 * where the result is used.
 */
package com.ralvevex.app6424.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class CastHelper {

    @SuppressWarnings("unchecked")
    public static <T> T castActivity(Activity activity, Class<T> clazz) {
        return (T) activity;
    }

    @SuppressWarnings("unchecked")
    public static <T> T castFragment(Fragment fragment, Class<T> clazz) {
        return (T) fragment;
    }
}
