/*
 * Keeps an in-memory list of currencies backed by a JSON string in SharedPreferences, and maps
 * between currency ids and their positions in that list. store writes the list as JSON and
 * replaces the cached copy, and every reader first calls tryLazyRestore, which fills the cache
 * from preferences only while it is empty. Position 0 serves as the default currency, so lookups
 * that miss fall back to the first entry.
 */
package com.ralvevex.app6424.model.tool;

import android.content.SharedPreferences;

import com.ralvevex.app6424.model.settings.Currency;
import com.ralvevex.app6424.util.ListParameterizedType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CurrenciesManager {

    private static final String CURRENCIES_PREF = "CURRENCIES_PREF";

    private final SharedPreferences mSharedPreferences;
    private final List<Currency> mCurrencies = new ArrayList<>();

    public CurrenciesManager(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void store(List<Currency> currencies) {
        Gson gson = new Gson();
        String gsonCurrencies = gson.toJson(currencies);
        mSharedPreferences.edit().putString(CURRENCIES_PREF, gsonCurrencies).apply();
        mCurrencies.clear();
        mCurrencies.addAll(currencies);
    }

    /**
     * Runs only while the cache is empty, so after an empty list is stored every read parses
     * preferences again. Gson returns null for the missing (null) string, hence the check below.
     */
    private void tryLazyRestore() {
        if (mCurrencies.isEmpty()) {
            Gson gson = new Gson();
            String gsonCurrencies = mSharedPreferences.getString(CURRENCIES_PREF, null);
            List<Currency> currencies = gson.fromJson(gsonCurrencies, new ListParameterizedType(Currency.class));
            // Nothing has been stored yet
            if (currencies != null) {
                mCurrencies.addAll(currencies);
            }
        }
    }

    public List<String> currencyCodes() {
        tryLazyRestore();
        List<String> result = new ArrayList<>();
        for (int i = 0; i < mCurrencies.size(); ++i) {
            Currency currency = mCurrencies.get(i);
            result.add(currency.code());
        }
        return result;
    }

    /**
     * Returns the list index of the currency with this id, or 0 when none matches, so an unknown
     * id maps to the default position; for ids [5, 9], id 9 gives 1 and id 7 gives 0.
     */
    public int toZeroId(int id) {
        tryLazyRestore();
        for (int i = 0; i < mCurrencies.size(); ++i) {
            Currency currency = mCurrencies.get(i);
            if (currency.id() == id) {
                return i;
            }
        }
        return 0;
    }

    public boolean isCurrenciesEmpty() {
        tryLazyRestore();
        return mCurrencies.isEmpty();
    }

    /**
     * Inverse of toZeroId; an index outside the list throws IndexOutOfBoundsException from
     * List.get.
     */
    public int toCurrencyId(int zeroId) {
        tryLazyRestore();
        Currency currency = mCurrencies.get(zeroId);
        return currency.id();
    }

    public Currency getDefault() {
        tryLazyRestore();
        return mCurrencies.isEmpty() ? null : mCurrencies.get(0);
    }

    /**
     * Starts from the default, so a missing id returns the first currency, or null when the list
     * is empty.
     */
    public Currency findById(int currencyId) {
        tryLazyRestore();
        Currency result = getDefault();
        for (Currency c : mCurrencies) {
            if (currencyId == c.id()) {
                result = c;
                break;
            }
        }
        return result;
    }
}
