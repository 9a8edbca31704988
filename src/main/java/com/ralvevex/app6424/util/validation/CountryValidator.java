/*
 * Fails when the spinner sits on the caller-given "nothing selected" position and shows an info
 * toast; unlike the other validators it neither focuses the spinner nor marks an error view.
 */
package com.ralvevex.app6424.util.validation;

import android.widget.Spinner;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.util.toast.ToastType;

public class CountryValidator implements BaseValidator {

    private final Spinner mCountrySpinner;
    private final int mNothingSelectedId;

    public CountryValidator(Spinner countrySpinner, int nothingSelectedId) {
        mCountrySpinner = countrySpinner;
        // Position treated as empty, for example 0 when the first entry is a placeholder.
        mNothingSelectedId = nothingSelectedId;
    }

    @Override
    public boolean isValid() {
        if (mCountrySpinner.getSelectedItemPosition() == mNothingSelectedId) {
            ShowToastHelperKt.showToast(mCountrySpinner.getContext(), R.string.SELECT_YOUR_COUNTRY, ToastType.INFO);
            return false;
        }

        return true;
    }
}
