/*
 * Shows a dialog holding either the privacy policy or the terms and conditions text, chosen by a
 * flag in the arguments, with a single cancel button. onCreateDialog builds the dialog and binds
 * the text view, and onStart recolours the cancel button once the dialog is on screen.
 */
package com.ralvevex.app6424.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;

import timber.log.Timber;

public class TermsAndConditionsFragment extends DialogFragment {

    public static final String TAG = TermsAndConditionsFragment.class.getSimpleName();

    private static final String IS_POLICY_EXTRA = "IS_POLICY_EXTRA";

    @BindView(R.id.terms_text) TextView mTermsText;

    public static TermsAndConditionsFragment newInstance(boolean isPolicy) {
        TermsAndConditionsFragment termsAndConditionsFragment = new TermsAndConditionsFragment();
        
        Bundle args = new Bundle();
        args.putBoolean(IS_POLICY_EXTRA, isPolicy);
        termsAndConditionsFragment.setArguments(args);
        
        return termsAndConditionsFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        builder.setNegativeButton(R.string.CANCEL, (dialogInterface, i) -> dialogInterface.dismiss());
        
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_terms_and_conditions, null);
        ButterKnife.bind(this, rootView);

        // True picks the privacy policy text; false, or a missing flag, picks the terms and
        // conditions.
        if (getArguments().getBoolean(IS_POLICY_EXTRA)) {
            mTermsText.setText(R.string.PRIVACY_POLICY_TEXT);
        } else {
            mTermsText.setText(R.string.TERMS_AND_CONDITIONS_TEXT);
        }

        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        // The title feature is dropped here, before the dialog is shown, since window features can
        // only be requested before its content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        AlertDialog alertDialog = (AlertDialog) getDialog();
        // The button is only available after the dialog is shown, which super.onStart does, so
        // this must follow that call.
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.parseColor("#999999"));
    }
}
