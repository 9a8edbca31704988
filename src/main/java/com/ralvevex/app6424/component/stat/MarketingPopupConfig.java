package com.ralvevex.app6424.component.stat;

import android.content.SharedPreferences;

/**
 * State of the "share the app" and "rate the app" prompts. The share prompt is due once the time
 * spent in the app reaches a threshold, which doubles each time the prompt is declined; the rate
 * prompt is due after a number of completed actions (purchase, booking, new post).
 */
public class MarketingPopupConfig {

    private static final String IS_SHARED_PREF = "IS_SHARED_PREF";
    private static final String TILL_SHARE_DURATION_PREF = "TILL_SHARE_DURATION_PREF";
    private static final String SHARE_TIME_THRESHOLD_PREF = "SHARE_TIME_THRESHOLD_PREF";
    private static final String IS_RATED_PREF = "IS_RATED_PREF";
    private static final String TILL_RATE_COUNTER_PREF = "TILL_RATE_COUNTER_PREF";

    private static final long DEFAULT_SHARE_TIME_THRESHOLD_MS = 10 * 60 * 1000; // 10 min
    private static final int RATE_COUNTER_THRESHOLD = 3;

    private final SharedPreferences mSharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void increaseTillShareDuration(long durationMs) {
        mSharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + durationMs).apply();
    }

    /**
     * Milliseconds spent in the foreground so far.
     */
    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0);
    }

    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= shareTimeThreshold();
    }

    public void doubleShareTimeThreshold() {
        mSharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, shareTimeThreshold() * 2).apply();
    }

    private long shareTimeThreshold() {
        return mSharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, DEFAULT_SHARE_TIME_THRESHOLD_MS);
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    public void incrementTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, tillRateCounter() + 1).apply();
    }

    public void clearTillRateCounter() {
        mSharedPreferences.edit().remove(TILL_RATE_COUNTER_PREF).apply();
    }

    public boolean isCounterForRateReached() {
        return tillRateCounter() >= RATE_COUNTER_THRESHOLD;
    }

    private int tillRateCounter() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0);
    }
}
