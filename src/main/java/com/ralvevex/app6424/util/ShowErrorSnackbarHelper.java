/*
 * Shows an error in a white-text Snackbar that stays until dismissed in code, optionally with a
 * retry action, and stops it from being swiped away when it sits in a CoordinatorLayout.
 */
package com.ralvevex.app6424.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ralvevex.app6424.R;

public class ShowErrorSnackbarHelper {

    public static void showSnackbar(@NonNull View view, @StringRes Integer errorResId, String message, View.OnClickListener listener) {
        String errorMsg = getErrorMsg(view.getContext(), errorResId, message);
        Snackbar snackbar = Snackbar.make(view, errorMsg, Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE);
        // Without a listener the bar has no button, so it can only be dismissed in code.
        if (listener != null) {
            snackbar.setAction(R.string.TRY_AGAIN, listener);
        }
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(Color.WHITE);
        snackbar.show();
        preventSwipeToDismiss(snackbar);
    }

    /**
     * Waits for the first pre-draw, when the snackbar view has its layout params. It then removes
     * itself and clears the CoordinatorLayout behavior that handles swipe-to-dismiss; under any
     * other parent nothing changes. Returning true lets that frame draw.
     */
    private static void preventSwipeToDismiss(final Snackbar snackbar) {
        snackbar.getView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                snackbar.getView().getViewTreeObserver().removeOnPreDrawListener(this);
                if (snackbar.getView().getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
                    params.setBehavior(null); //should set Behavior to null
                }
                return true;
            }
        });
    }

    /**
     * Priority runs resource id, then non-empty message, then the generic internal-server-error
     * string; for example, a null id with an "" message gives the generic text.
     */
    private static String getErrorMsg(Context context, @StringRes Integer errorResId, String message) {
        String errorMsg = context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR);
        if (errorResId != null) {
            errorMsg = context.getString(errorResId);
        } else if (!Utils.isEmpty(message)) {
            errorMsg = message;
        }
        return errorMsg;
    }
}
