/*
 * Address form that uses the Blueberry layout, with each field wrapped in a TextInputLayout. After
 * the base setup, it builds a validator chain. The chain requires a chosen country and non-empty
 * city, address and zip code. Each text check gets its wrapping TextInputLayout and a message
 * resource.
 */
package com.ralvevex.app6424.view.address;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.validation.CountryValidator;
import com.ralvevex.app6424.util.validation.EmptyEditTextValidator;
import com.ralvevex.app6424.util.validation.ValidationHelper;

public class BlueberryAddressContainer extends BaseAddressContainer {

    public BlueberryAddressContainer(Context context) {
        super(context);
    }

    public BlueberryAddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryAddressContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // super.init must run first, because it inflates the layout and fills mRootView,
        // mCountriesSpinner and the text fields used below.
        super.init();
        TextInputLayout cityLayout = (TextInputLayout) mRootView.findViewById(R.id.city_layout);
        TextInputLayout addressLayout = (TextInputLayout) mRootView.findViewById(R.id.address_layout);
        TextInputLayout zipLayout = (TextInputLayout) mRootView.findViewById(R.id.zip_code_layout);
        // Validators are added in the order country, city, address, zip. CountryValidator receives
        // NOTHING_SELECTED so it can treat the prompt row as no choice.
        mValidationHelper = new ValidationHelper()
                .add(new CountryValidator(mCountriesSpinner, NOTHING_SELECTED))
                .add(new EmptyEditTextValidator(cityLayout, mCityView, R.string.WRONG_CITY_VALIDATION))
                .add(new EmptyEditTextValidator(addressLayout, mAddressView, R.string.WRONG_ADDRESS_VALIDATION))
                .add(new EmptyEditTextValidator(zipLayout, mZipCodeView, R.string.WRONG_ZIPCODE_VALIDATION));
    }

    @Override
    int getLayoutRes() {
        // This layout must contain the base ids and also city_layout, address_layout and
        // zip_code_layout.
        return R.layout.address_inputs_blueberry;
    }
}
