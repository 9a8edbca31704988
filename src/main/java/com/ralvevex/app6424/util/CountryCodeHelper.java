/*
 * Maps between ISO country codes and display names in the default locale's language, and reads the
 * device's country from telephony. getCountryCode searches the map that getCountries builds, so a
 * name only matches in the language that is current at call time.
 */
package com.ralvevex.app6424.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class CountryCodeHelper {
    public static String getCountryName(String isoCountryCode) {
        // Null or empty input returns a fixed default name instead of doing a locale lookup.
        if (Utils.isEmpty(isoCountryCode)) {
            return "Israel"; // default country
        } else {
            Locale locale = new Locale("", isoCountryCode);
            return locale.getDisplayCountry();
        }
    }

    /**
     * Rebuilds and logs the full list of ISO codes on every call, then passes it to
     * MapUtil.sortByValues to order it by display name.
     */
    public static HashMap<String, String> getCountries() {
        String[] isoCountryCodes = Locale.getISOCountries();
        HashMap<String, String> countries = new HashMap<>();
        Locale locale;
        String name;
        for (String isoCountryCode : isoCountryCodes) {
            locale = new Locale("", isoCountryCode);
            name = locale.getDisplayCountry();
            countries.put(isoCountryCode, name);
            Timber.d("countries" + isoCountryCode + " " + name);
        }
        return MapUtil.sortByValues(countries);
    }

    /**
     * A linear scan over a freshly built map using exact string equality. It returns an empty
     * string, not null, when no display name matches.
     */
    public static String getCountryCode(String countryName) {
        for (Map.Entry<String, String> country : getCountries().entrySet()) {
            String name = country.getValue();
            if (name.equals(countryName)) {
                return country.getKey();
            }
        }
        return "";
    }

    /**
     * Returns a lowercase two-letter code, taken from the SIM first and then from the network. It
     * returns null when neither is available or when the telephony service throws, for example if
     * it is missing.
     */
    public static String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA (would be unreliable)
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) {}
        return null;
    }
}
