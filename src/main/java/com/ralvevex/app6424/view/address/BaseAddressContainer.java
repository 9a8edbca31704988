/*
 * Shared form for city, street address, zip code and a country spinner. The subclass supplies the
 * layout through getLayoutRes and sets mValidationHelper in its overridden init. The spinner lists
 * the display names from CountryCodeHelper behind a leading prompt row. country() and setCountry
 * convert between spinner positions and those names. Text getters return trimmed input, and
 * country() returns a country code.
 */
package com.ralvevex.app6424.view.address;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.adapter.NothingSelectedSpinnerAdapter;
import com.ralvevex.app6424.util.CountryCodeHelper;
import com.ralvevex.app6424.util.validation.BaseValidator;

import java.util.HashMap;

public abstract class BaseAddressContainer extends LinearLayout {

    /**
     * Spinner positions are mapped through values().toArray, so country() and getPositionByCountry
     * depend on values() keeping the order used to build the adapter.
     */
    protected HashMap<String, String> mAvailableCountries;
    /**
     * This stays null until a subclass assigns it in init, so areInputsValid cannot run before
     * that.
     */
    protected BaseValidator mValidationHelper;

    protected EditText mCityView;
    protected EditText mAddressView;
    protected EditText mZipCodeView;
    protected AppCompatSpinner mCountriesSpinner;

    protected View mRootView;

    /**
     * Position 0 belongs to the prompt row added by NothingSelectedSpinnerAdapter.
     */
    protected static final int NOTHING_SELECTED = 0;

    public BaseAddressContainer(Context context) {
        super(context);
        init();
    }

    public BaseAddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseAddressContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * init runs from the superclass constructor, before any subclass field initializers. Overrides
     * must call super first, because they use the views found here.
     */
    @CallSuper
    protected void init() {
        // getLayoutRes is called during construction, so it must not depend on subclass fields.
        mRootView = inflate(getContext(), getLayoutRes(), this);
        setOrientation(VERTICAL);

        mCityView = (EditText) mRootView.findViewById(R.id.city);
        mAddressView = (EditText) mRootView.findViewById(R.id.address);
        mZipCodeView = (EditText) mRootView.findViewById(R.id.zip_code);

        mAvailableCountries = CountryCodeHelper.getCountries();
        mCountriesSpinner = (AppCompatSpinner) findViewById(R.id.countries_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                mAvailableCountries.values().toArray(new String[0]));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountriesSpinner.setPrompt(getResources().getString(R.string.SELECT_YOUR_COUNTRY));
        String selector = getContext().getString(R.string.SELECT_YOUR_COUNTRY);
        // The plain adapter is wrapped so the prompt text fills row 0 until the user picks a
        // country.
        NothingSelectedSpinnerAdapter spinnerAdapter = new NothingSelectedSpinnerAdapter(adapter,
                R.layout.country_spinner_item, getContext(), selector);
        mCountriesSpinner.setAdapter(spinnerAdapter);
    }

    @LayoutRes
    abstract int getLayoutRes();

    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public boolean areInputsValid() {
        return mValidationHelper.isValid();
    }

    public void setCountry(String country) {
        // The name is matched case-insensitively; null, empty or unknown names select the prompt
        // row.
        mCountriesSpinner.setSelection(getPositionByCountry(country));
    }

    /**
     * This returns "" while the prompt row is selected. Otherwise it maps the display name back to
     * a code through CountryCodeHelper.
     */
    public String country() {
        int pos = mCountriesSpinner.getSelectedItemPosition();
        if (pos == NOTHING_SELECTED) {
            return "";
        }
        // Position 0 is the "nothing selected" entry, so countries are shifted by one
        String country = mAvailableCountries.values().toArray(new String[] {})[pos - 1];
        return CountryCodeHelper.getCountryCode(country);
    }

    public void setCity(String city) {
        mCityView.setText(city);
    }

    public String city() {
        return getTrimmedText(mCityView);
    }

    public void setAddress(String address) {
        mAddressView.setText(address);
    }

    public String address() {
        return getTrimmedText(mAddressView);
    }

    public void setZipCode(String zipCode) {
        mZipCodeView.setText(zipCode);
    }

    public String zipCode() {
        return getTrimmedText(mZipCodeView);
    }

    /**
     * The first matching name at array index i gives position i + 1; a match at index 0 therefore
     * selects row 1.
     */
    private int getPositionByCountry(String country) {
        String[] countryValues = mAvailableCountries.values().toArray(new String[] {});
        if (country == null || country.isEmpty()) {
            return NOTHING_SELECTED;
        }
        for (int i = 0; i < countryValues.length; ++i) {
            if (countryValues[i].equalsIgnoreCase(country)) {
                return i + 1;
            }
        }
        return NOTHING_SELECTED;
    }
}
