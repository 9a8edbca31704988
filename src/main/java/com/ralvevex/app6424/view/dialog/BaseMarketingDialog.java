/*
 * Shows a two-button marketing prompt in an AlertDialog and routes the user's answer to a
 * subclass. The constructor stores the context, popup config, brand color, log tag and three
 * string resource ids. show() builds a fresh MarketingDialogView from them, then wires its buttons
 * and the dialog's cancel event to the two abstract hooks, which receive the same context and
 * config. Each show() call creates a new dialog and view.
 */
package com.ralvevex.app6424.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.stat.MarketingPopupConfig;

import timber.log.Timber;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final int mBrandColor;
    private final String mLogTag;

    @StringRes
    private final int mDialogMessageId;
    @StringRes
    private final int mPositiveButtonTextId;
    @StringRes
    private final int mNegativeButtonTextId;

    public BaseMarketingDialog(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor, String logTag,
                               @StringRes int dialogMessageId, @StringRes int positiveButtonTextId, @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColor = brandColor;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final MarketingDialogView view = new MarketingDialogView(mContext, mBrandColor);
        view.setMessage(mDialogMessageId);
        builder.setView(view);
        // Cancelling the dialog, for example with the back key or an outside touch, counts as a
        // negative answer, so the negative hook runs even when no button was pressed.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Timber.tag(mLogTag).d("onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });

        final AlertDialog dialog = builder.create();
        // The animation style is written into the window attributes before show(), so it already
        // applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // Button listeners are set only after create(), because they capture the created dialog in
        // order to dismiss it. They call dismiss(), which does not fire the cancel listener, so a
        // click runs exactly one hook and never the negative hook a second time.
        view.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.tag(mLogTag).d("onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
        view.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.tag(mLogTag).d("onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);

    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
}
