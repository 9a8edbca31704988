/*
 * Fails when the field is empty after trimming, so input made only of spaces counts as empty. The
 * error text comes from the caller's string resource and goes to the layout, or to a toast if no
 * layout was given. A failure focuses the field; a success clears the layout error.
 */
package com.ralvevex.app6424.util.validation;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.view.EditTextUtils;

public class EmptyEditTextValidator implements BaseValidator {

    private final EditText mEditText;
    private final TextInputLayout mEditLayout;
    /**
     * String resource used for both the layout error and the toast.
     */
    private final int mErrorMsgId;
    private final Resources mResources;

    public EmptyEditTextValidator(TextInputLayout editLayout, EditText editText, @StringRes int errorMsgId) {
        mEditLayout = editLayout;
        mEditText = editText;
        mResources = editText.getResources();
        mErrorMsgId = errorMsgId;
    }

    @Override
    public boolean isValid() {
        if (EditTextUtils.trimEditText(mEditText).isEmpty()) {
            if (mEditLayout != null) {
                mEditLayout.setError(mResources.getString(mErrorMsgId));
            } else {
                ShowToastHelperKt.showErrorToast(mEditText.getContext(), mErrorMsgId);
            }
            mEditText.requestFocus();
            return false;
        } else {
            if (mEditLayout != null) {
                mEditLayout.setError(null);
            }
            return true;
        }
    }
}
