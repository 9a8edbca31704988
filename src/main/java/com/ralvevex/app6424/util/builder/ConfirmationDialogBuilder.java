/*
 * Collects string resource ids and two optional listeners through chained setters, and show()
 * builds, shows and returns the dialog in one step. A part whose id was never set stays 0 and is
 * left out. After showing, each button's click handler is replaced, so a click calls its listener
 * with the dialog instead of the platform's automatic dismiss.
 */
package com.ralvevex.app6424.util.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.ralvevex.app6424.activity.menu.MenuController;

/**
 * Builds a yes/no dialog (title, text, two buttons in the brand colour) whose buttons hand the
 * dialog to their listeners, which decide whether to dismiss it.
 */
public class ConfirmationDialogBuilder {

    private final Context mContext;
    private final MenuController mMenuController;
    /**
     * 0 means unset: the fields start at 0 and no resource id is 0.
     */
    @StringRes
    private int mTitleId;
    @StringRes
    private int mDescriptionId;
    @StringRes
    private int mPositiveTextId;
    @StringRes
    private int mNegativeTextId;
    private OnButtonClickListener mPositiveListener;
    private OnButtonClickListener mNegativeListener;

    public ConfirmationDialogBuilder(Context context, MenuController menuController) {
        mContext = context;
        mMenuController = menuController;
    }

    public ConfirmationDialogBuilder setTitle(@StringRes int titleId) {
        mTitleId = titleId;
        return this;
    }

    public ConfirmationDialogBuilder setDescription(@StringRes int descriptionId) {
        mDescriptionId = descriptionId;
        return this;
    }

    public ConfirmationDialogBuilder setPositiveButton(@StringRes int textId, OnButtonClickListener listener) {
        mPositiveTextId = textId;
        mPositiveListener = listener;
        return this;
    }

    public ConfirmationDialogBuilder setNegativeButton(@StringRes int textId, OnButtonClickListener listener) {
        mNegativeTextId = textId;
        mNegativeListener = listener;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (mTitleId != 0) {
            builder.setTitle(mTitleId);
        }
        if (mDescriptionId != 0) {
            builder.setMessage(mDescriptionId);
        }
        if (mPositiveTextId != 0) {
            // A null listener still makes the button appear; its real handler is set later in
            // bindButton.
            builder.setPositiveButton(mPositiveTextId, null);
        }
        if (mNegativeTextId != 0) {
            builder.setNegativeButton(mNegativeTextId, null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show(): the buttons exist only then, and these listeners don't dismiss by
        // themselves.
        bindButton(dialog, DialogInterface.BUTTON_POSITIVE, mPositiveListener);
        bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, mNegativeListener);
        return dialog;
    }

    private void bindButton(AlertDialog dialog, int which, OnButtonClickListener listener) {
        // The button is looked up on the shown dialog; a null result skips both the colour and the
        // listener.
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setTextColor(mMenuController.getBrandColor());
        // Setting the button's own click listener replaces the handler that would dismiss the
        // dialog, so a listener that wants it closed must call dismiss itself; with no listener
        // the button just dismisses.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog);
            } else {
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the dialog still open, so the listener can dismiss it or leave it up.
     */
    public interface OnButtonClickListener {
        void onClick(Dialog dialog);
    }
}
