/*
 * Address form that uses the Substance layout. Its validator chain checks the same country, city,
 * address and zip rules as the Blueberry form. Unlike that form, it passes no TextInputLayout for
 * the text fields.
 */
package com.ralvevex.app6424.view.address;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.validation.CountryValidator;
import com.ralvevex.app6424.util.validation.EmptyEditTextValidator;
import com.ralvevex.app6424.util.validation.ValidationHelper;

public class SubstanceAddressContainer extends BaseAddressContainer {

    public SubstanceAddressContainer(Context context) {
        super(context);
    }

    public SubstanceAddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceAddressContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // null is passed where the Blueberry variant passes a TextInputLayout, because this layout
        // is used without those wrappers.
        mValidationHelper = new ValidationHelper()
                .add(new CountryValidator(mCountriesSpinner, NOTHING_SELECTED))
                .add(new EmptyEditTextValidator(null, mCityView, R.string.WRONG_CITY_VALIDATION))
                .add(new EmptyEditTextValidator(null, mAddressView, R.string.WRONG_ADDRESS_VALIDATION))
                .add(new EmptyEditTextValidator(null, mZipCodeView, R.string.WRONG_ZIPCODE_VALIDATION));
    }

    @Override
    int getLayoutRes() {
        // Only the base ids are looked up for this layout.
        return R.layout.address_inputs_substance;
    }
}
