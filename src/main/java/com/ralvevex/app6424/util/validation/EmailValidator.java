/*
 * Checks the email field with ValidationUtils and reports through one of three channels, chosen by
 * the constructor used: a TextInputLayout error, a separate error TextView, or an error toast when
 * neither is set. When an error view and both stroke colours are given, the stroke of the field's
 * background is also recoloured to show the error or the normal state. A failure focuses the
 * field; a success undoes whichever mark the chosen channel makes.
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

public class EmailValidator implements BaseValidator {

    /**
     * Null unless the layout constructor was used; when set, it takes priority over the error
     * view.
     */
    private TextInputLayout mEmailLayout;
    private TextView mEmailErrorView;
    private final EditText mEmailEdit;
    private final Resources mResources;

    /**
     * Both stay 0 unless the four-argument constructor was used, and a 0 in either one turns
     * stroke recolouring off, so a colour value of 0 cannot be used here.
     */
    private int mDefaultStrokeColor;
    private int mErrorStrokeColor;

    public EmailValidator(@NonNull EditText emailEdit) {
        mEmailEdit = emailEdit;
        mResources = emailEdit.getResources();
    }

    public EmailValidator(@NonNull TextInputLayout emailLayout,
                          @NonNull EditText emailEdit) {
        this(emailEdit);
        mEmailLayout = emailLayout;
    }

    public EmailValidator(@NonNull TextView emailErrorView, @NonNull EditText emailEdit) {
        this(emailEdit);
        mEmailErrorView = emailErrorView;
    }

    public EmailValidator(@NonNull TextView mEmailErrorView, @NonNull EditText emailEdit,
                          @ColorInt int strokeNormalColor, @ColorInt int strokeErrorColor) {
        this(emailEdit);
        this.mEmailErrorView = mEmailErrorView;
        this.mDefaultStrokeColor = strokeNormalColor;
        this.mErrorStrokeColor = strokeErrorColor;
    }

    @Override
    public boolean isValid() {
        if (!ValidationUtils.isValidEmail(mEmailEdit.getText().toString())) {
            if (mEmailLayout != null) {
                mEmailLayout.setError(mResources.getString(R.string.EMPTY_FIELD));
            } else if (mEmailErrorView != null) {
                mEmailErrorView.setVisibility(View.VISIBLE);
                mEmailErrorView.setText(mResources.getString(R.string.EMPTY_FIELD));

                // Needs a background and both colours non-zero; otherwise only the error text is
                // shown.
                if(mEmailEdit.getBackground() != null && mDefaultStrokeColor != 0 && mErrorStrokeColor != 0) {
                    ColorFilterHelper.colorifyBackgroundStroke(mEmailEdit, mErrorStrokeColor);
                }
            } else {
                // The toast is used only when neither a layout nor an error view was supplied.
                ShowToastHelperKt.showErrorToast(mEmailEdit.getContext(), R.string.EMPTY_FIELD);
            }
            mEmailEdit.requestFocus();
            return false;
        } else {
            // Success shows no toast; it only resets the layout error or the error view and
            // stroke.
            if (mEmailLayout != null) {
                mEmailLayout.setError(null);
            } else {
                if (mEmailErrorView != null) {
                    mEmailErrorView.setVisibility(View.GONE);

                    if(mEmailEdit.getBackground() != null && mDefaultStrokeColor != 0 && mErrorStrokeColor != 0) {
                        ColorFilterHelper.colorifyBackgroundStroke(mEmailEdit, mDefaultStrokeColor);
                    }
                }
            }

            return true;
        }
    }
}
