/*
 * Treats position 0 as no selection, so the adapter must put its placeholder first; a failure
 * shows the caller's error toast and focuses the spinner.
 */
package com.ralvevex.app6424.util.validation;

import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatSpinner;

import com.ralvevex.app6424.util.toast.ShowToastHelperKt;

public class NothingSelectedSpinnerValidator implements BaseValidator {

    private final AppCompatSpinner mSpinner;
    private final int mErrorMsgId;

    public NothingSelectedSpinnerValidator(AppCompatSpinner mSpinner, @StringRes int errorMsgId) {
        this.mSpinner = mSpinner;
        this.mErrorMsgId = errorMsgId;
    }

    @Override
    public boolean isValid() {
        if (mSpinner.getSelectedItemPosition() == 0) {
            ShowToastHelperKt.showErrorToast(mSpinner.getContext(), mErrorMsgId);
            mSpinner.requestFocus();
            return false;
        }
        return true;
    }
}
