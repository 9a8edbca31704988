/*
 * Checks the raw password text with ValidationUtils and reports through a TextInputLayout error, a
 * separate error TextView, or an error toast, depending on the constructor used. With an error
 * view and both stroke colours, the stroke of the field's background is also switched between the
 * error colour and the normal colour. A failure always focuses the field; a success resets only
 * the layout or the error view.
 */
package com.ralvevex.app6424.util.validation;

import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.ColorFilterHelper;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;

public class PasswordValidator implements BaseValidator {

    private final EditText mPasswordEdit;
    private final Resources mResources;
    /**
     * At most one of these two is set by the constructors; the layout is checked first.
     */
    private TextInputLayout mPasswordLayout;
    private TextView mPasswordErrorView;

    /**
     * Stay 0 unless the four-argument constructor was used; a 0 in either one turns stroke
     * recolouring off.
     */
    private int mDefaultStrokeColor;
    private int mErrorStrokeColor;

    public PasswordValidator(@NonNull EditText passwordEdit) {
        mPasswordEdit = passwordEdit;
        mResources = passwordEdit.getResources();
    }

    public PasswordValidator(@NonNull TextInputLayout passwordLayout,
                             @NonNull EditText passwordEdit) {
        this(passwordEdit);
        mPasswordLayout = passwordLayout;
    }

    /**
     * The parameter names match the field names, so the assignments need this to reach the fields.
     */
    public PasswordValidator(@NonNull TextView mPasswordErrorView, @NonNull EditText mPasswordEdit) {
        this(mPasswordEdit);
        this.mPasswordErrorView = mPasswordErrorView;
    }

    public PasswordValidator(@NonNull TextView mPasswordErrorView, @NonNull EditText mPasswordEdit,
                             @ColorInt int strokeNormalColor, @ColorInt int strokeErrorColor) {
        this(mPasswordEdit);
        this.mPasswordErrorView = mPasswordErrorView;
        this.mDefaultStrokeColor = strokeNormalColor;
        this.mErrorStrokeColor = strokeErrorColor;
    }

    @Override
    public boolean isValid() {
        // The text is checked untrimmed, so leading or trailing spaces are part of what
        // ValidationUtils sees.
        if (!ValidationUtils.isValidPassword(mPasswordEdit.getText().toString())) {

            if (mPasswordLayout != null)
                mPasswordLayout.setError(mResources.getString(R.string.WRONG_PASSWORD_VALIDATION));
            else if (mPasswordErrorView != null) {

                mPasswordErrorView.setVisibility(View.VISIBLE);
                mPasswordErrorView.setText(mResources.getString(R.string.WRONG_PASSWORD_VALIDATION));

                // Recolours only when a background exists and both colours are non-zero.
                if(mPasswordEdit.getBackground() != null && mDefaultStrokeColor != 0 && mErrorStrokeColor != 0) {
                    ColorFilterHelper.colorifyBackgroundStroke(mPasswordEdit, mErrorStrokeColor);
                }

            } else
                ShowToastHelperKt.showErrorToast(mPasswordEdit.getContext(), R.string.WRONG_PASSWORD_VALIDATION);

            // Focus moves to the field in all three reporting modes.
            mPasswordEdit.requestFocus();
            return false;
        } else {
            // On success only the layout error or the error view is reset; no toast is shown.
            if (mPasswordLayout != null) {
                mPasswordLayout.setError(null);
            } else if(mPasswordErrorView != null) {

                mPasswordErrorView.setVisibility(View.GONE);

                if(mPasswordEdit.getBackground() != null && mDefaultStrokeColor != 0 && mErrorStrokeColor != 0) {
                    ColorFilterHelper.colorifyBackgroundStroke(mPasswordEdit, mDefaultStrokeColor);
                }
            }
            return true;
        }
    }
}
