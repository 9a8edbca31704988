/*
 * Checks the trimmed phone field with ValidationUtils. A failure is reported on the layout if one
 * was given, or otherwise as an error toast, and the field then gets focus. A passing check clears
 * any earlier layout error.
 */
package com.ralvevex.app6424.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.view.EditTextUtils;

public class CellPhoneValidator implements BaseValidator {

    private final EditText mPhoneEdit;
    private final TextInputLayout mPhoneLayout;
    private final Resources mResources;

    public CellPhoneValidator(TextInputLayout phoneLayout, EditText phoneEdit) {
        mPhoneLayout = phoneLayout;
        mPhoneEdit = phoneEdit;
        // Resources are taken from the edit text, so it must not be null; the layout may be null.
        mResources = phoneEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // The text is trimmed before the check, so surrounding spaces alone do not decide the
        // result.
        if (!ValidationUtils.isValidCellPhone(EditTextUtils.trimEditText(mPhoneEdit))) {
            if (mPhoneLayout != null) {
                mPhoneLayout.setError(mResources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
            } else {
                ShowToastHelperKt.showErrorToast(mPhoneEdit.getContext(),
                        R.string.WRONG_PHONE_NUMBER_VALIDATION);
            }
            mPhoneEdit.requestFocus();
            return false;
        } else {
            if (mPhoneLayout != null) {
                mPhoneLayout.setError(null);
            }
            return true;
        }
    }
}
