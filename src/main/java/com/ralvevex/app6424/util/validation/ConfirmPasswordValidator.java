/*
 * Checks that the password and confirmation fields hold the same text, compared untrimmed. A
 * mismatch puts the error on the password layout, or in a toast if there is no layout, and focuses
 * the confirmation field. A match clears the layout error.
 */
package com.ralvevex.app6424.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;

public class ConfirmPasswordValidator implements BaseValidator {

    private final EditText mPasswordEdit;
    private final EditText mConfirmPasswordEdit;
    private final TextInputLayout mPasswordLayout;
    private final Resources mResources;

    public ConfirmPasswordValidator(TextInputLayout passwordLayout, EditText passwordEdit, EditText confirmPasswordEdit) {
        mPasswordLayout = passwordLayout;
        mPasswordEdit = passwordEdit;
        mConfirmPasswordEdit = confirmPasswordEdit;
        mResources = passwordEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // Neither side is trimmed, so "abc" and "abc " count as different.
        if (!Utils.equalsObjects(mPasswordEdit.getText().toString(), mConfirmPasswordEdit.getText().toString())) {
            if (mPasswordLayout != null) {
                mPasswordLayout.setError(mResources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION));
            } else {
                ShowToastHelperKt.showErrorToast(mPasswordEdit.getContext(),
                        R.string.WRONG_PASSWORD_CONFIRM_VALIDATION);
            }
            // Focus goes to the confirmation field even though the error is shown on the password
            // layout.
            mConfirmPasswordEdit.requestFocus();
            return false;
        } else {
            if (mPasswordLayout != null) {
                mPasswordLayout.setError(null);
            }
            return true;
        }
    }
}
